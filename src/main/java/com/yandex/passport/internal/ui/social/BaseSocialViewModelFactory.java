/*
 * Chooses and builds the social view model for a configuration. createViewModel first tries a
 * native flow when native auth is enabled and NativeSocialHelper yields an intent; otherwise it
 * falls back to a browser, WebView or mail-password flow. The choice is a switch on the
 * configuration type plus its browser-required flag. Subclasses supply the concrete constructors
 * through the abstract factory methods, and all state is set once in the constructor.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.social.NativeSocialHelper;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;

/**
 * Базовая фабрика для создания нужной {@link SocialViewModel} в зависимости от текущей конфигурации.
 * <p>
 * @see SocialConfiguration
 */
abstract class BaseSocialViewModelFactory {
    @NonNull
    protected final LoginProperties loginProperties;
    @NonNull
    protected final SocialConfiguration socialConfiguration;
    @NonNull
    protected final EnvironmentClients networkClient;
    @NonNull
    protected final Context context;
    @Nullable
    protected final MasterAccount masterAccount;
    @Nullable
    protected final Bundle extras;
    /**
     * When false, createViewModel skips the native intent lookup entirely.
     */
    private final boolean useNativeAuth;

    BaseSocialViewModelFactory(
            @NonNull LoginProperties loginProperties,
            @NonNull SocialConfiguration socialConfiguration,
            @NonNull EnvironmentClients networkClient,
            @NonNull Context context,
            boolean useNativeAuth,
            @Nullable MasterAccount masterAccount,
            @Nullable Bundle extras
    ) {
        this.loginProperties = loginProperties;
        this.socialConfiguration = socialConfiguration;
        this.networkClient = networkClient;
        this.context = context;
        this.useNativeAuth = useNativeAuth;
        this.masterAccount = masterAccount;
        this.extras = extras;
    }

    /**
     * Only SOCIAL and MAIL_OAUTH have native flows; any other type, MAIL_PASSWORD included,
     * reaches the throw below.
     */
    @CheckResult
    @NonNull
    private SocialViewModel createNativeViewModel(@NonNull Intent intent) {
        switch (socialConfiguration.getType()) {
            case SOCIAL:
                return createNativeSocialViewModel(intent);
            case MAIL_OAUTH:
                return createNativeMailOAuthViewModel(intent);
        }

        throw new IllegalStateException("Native auth for type " + socialConfiguration.getType() + " not supported");
    }

    /**
     * Maps the type to a flow. For example, SOCIAL with isBrowserRequired true gives the browser
     * view model, and SOCIAL with false gives the WebView one.
     */
    @CheckResult
    @NonNull
    private SocialViewModel createNonNativeViewModel() {
        switch (socialConfiguration.getType()) {
            case SOCIAL:
                return socialConfiguration.isBrowserRequired() ? createBrowserSocialViewModel() : createWebViewSocialViewModel();
            case MAIL_OAUTH:
                return socialConfiguration.isBrowserRequired() ? createBrowserMailOAuthViewModel() : createWebViewMailOAuthViewModel();
            case MAIL_PASSWORD:
                // Mail-password has a single flow and ignores the browser-required flag.
                return createNativeMailPasswordViewModel();
        }
        // Reached only for a type value the switch does not list.
        throw new IllegalStateException("Unknown social provider");
    }

    /**
     * Создаёт нужную {@link SocialViewModel}.
     *
     * @return нативную реализацию, если она доступна, иначе браузерную или WebView.
     */
    @CheckResult
    @NonNull
    public SocialViewModel createViewModel() {
        if (useNativeAuth) {
            String masterAccountUid = null;
            // The master account's name is passed as the uid for the native intent only when its
            // account type equals 12; in every other case null is passed.
            if (masterAccount != null && masterAccount.getAccountType() == 12) {
                masterAccountUid = masterAccount.getAccountName();
            }
            // если не удалось создать нативное приложение, то перейдём на non native реализацию
            Intent intent = NativeSocialHelper.createNativeAuthIntent(context, socialConfiguration, masterAccountUid);
            // Once an intent exists the native path is committed to, so a type without a native
            // flow throws instead of falling back.
            if (intent != null) {
                return createNativeViewModel(intent);
            }
        }
        // This is also the direct path when useNativeAuth is false.
        return createNonNativeViewModel();
    }

    @NonNull
    protected abstract SocialViewModel createBrowserMailOAuthViewModel();

    @NonNull
    protected abstract SocialViewModel createBrowserSocialViewModel();

    @NonNull
    protected abstract SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent);

    @NonNull
    protected abstract SocialViewModel createNativeMailPasswordViewModel();

    @NonNull
    protected abstract SocialViewModel createNativeSocialViewModel(@NonNull Intent intent);

    @NonNull
    protected abstract SocialViewModel createWebViewMailOAuthViewModel();

    @NonNull
    protected abstract SocialViewModel createWebViewSocialViewModel();
}
