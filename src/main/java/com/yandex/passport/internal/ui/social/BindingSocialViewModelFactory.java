/*
 * Builds social view models for binding a social profile to an existing account, while the base
 * class decides which factory method runs. Only social flows are supported: every mail variant
 * throws IllegalStateException. The master account is required and is kept in its own field, and
 * null is passed to the base class in its place.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.social.authenticators.BrowserBindingSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeBindingSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewBindingSocialViewModel;

/**
 * Фабрика для создания нужной {@link SocialViewModel} в зависимости от текущей конфигурации.
 * <p>
 * @see SocialConfiguration
 */
public class BindingSocialViewModelFactory extends BaseSocialViewModelFactory {
    @NonNull
    private final SocialAuthAnalytics analytics;
    /**
     * Holds the account being bound; the base masterAccount field stays null for this factory.
     */
    @NonNull
    private final MasterAccount masterAccount2;

    BindingSocialViewModelFactory(
            @NonNull LoginProperties loginProperties,
            @NonNull SocialConfiguration socialConfiguration,
            @NonNull EnvironmentClients networkClient,
            @NonNull SocialAuthAnalytics analytics,
            @NonNull Context context,
            boolean useNativeAuth,
            @NonNull MasterAccount masterAccount,
            @Nullable Bundle extras
    ) {
        // Passing null means the base createViewModel never derives a uid, so native binding
        // intents are always built with a null uid.
        super(loginProperties, socialConfiguration, networkClient, context, useNativeAuth, null, extras);
        this.analytics = analytics;
        this.masterAccount2 = masterAccount;
    }

    @Override
    @NonNull
    protected SocialViewModel createBrowserMailOAuthViewModel() {
        // Every mail-flavoured factory method throws, so a mail configuration, including
        // MAIL_PASSWORD through the non-native path, fails as soon as createViewModel is called.
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    @NonNull
    protected SocialViewModel createBrowserSocialViewModel() {
        // Browser binding needs the network client; the browser, WebView and native variants all
        // receive the bound account.
        return new BrowserBindingSocialViewModel(
                loginProperties,
                socialConfiguration,
                networkClient,
                analytics,
                masterAccount2,
                extras
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent) {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeMailPasswordViewModel() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeSocialViewModel(@NonNull Intent intent) {
        // Uses the native intent prepared by the base class.
        return new NativeBindingSocialViewModel(
                intent,
                loginProperties,
                socialConfiguration,
                analytics,
                masterAccount2,
                extras
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createWebViewMailOAuthViewModel() {
        throw new IllegalStateException("Mailish accounts can't be used in social binding");
    }

    @Override
    @NonNull
    protected SocialViewModel createWebViewSocialViewModel() {
        // WebView binding takes neither the network client nor a use case.
        return new WebViewBindingSocialViewModel(
                loginProperties,
                socialConfiguration,
                analytics,
                masterAccount2,
                extras
        );
    }
}
