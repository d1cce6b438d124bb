/*
 * Builds the authorization flavour of social view models. The base class picks which factory
 * method to call from the social configuration and from whether a native flow is available, and
 * each override here constructs one concrete view model from the stored collaborators. The login
 * properties come from the track, and the accounts retriever is taken from the process-global DI
 * component. Every created view model also receives a flag that is true when a master account was
 * supplied.
 */
package com.yandex.passport.internal.ui.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.social.authenticators.BrowserAuthMailOAuthViewModel;
import com.yandex.passport.internal.ui.social.authenticators.BrowserAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailOAuthSocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.NativeMailPasswordViewModel;
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewAuthMailOAuthViewModel;
import com.yandex.passport.internal.ui.social.authenticators.WebViewAuthSocialViewModel;
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase;
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase;

/**
 * Фабрика для создания нужной {@link SocialViewModel} в зависимости от текущей конфигурации.
 * <p>
 * @see SocialConfiguration
 */
public class AuthSocialViewModelFactory extends BaseSocialViewModelFactory {
    /**
     * Kept whole because the WebView social view model takes the track itself, while the other
     * view models get only its login properties.
     */
    @NonNull
    private final BaseTrack track;
    @NonNull
    private final LoginController accountAuthorizer;
    @NonNull
    private final SocialAuthAnalytics analytics;
    @NonNull
    private final AuthByCookieUseCase authorizeUseCase;
    @NonNull
    private final AuthorizeByCodeUseCase socialAuthorizeUseCase;
    /**
     * Optional origin forwarded only to the browser and WebView social view models; a null value
     * is passed through unchanged.
     */
    @Nullable
    private final String origin;

    /**
     * Used only by the mail-password view model; it is resolved in the constructor rather than
     * passed in as an argument.
     */
    @NonNull
    private final BootstrappedAccountsRetriever accountsRetriever;

    AuthSocialViewModelFactory(
            @NonNull BaseTrack track,
            @NonNull SocialConfiguration socialConfiguration,
            @NonNull EnvironmentClients networkClient,
            @NonNull SocialAuthAnalytics analytics,
            @NonNull Context context,
            @NonNull LoginController accountAuthorizer,
            @NonNull AuthByCookieUseCase authorizeUseCase,
            @NonNull AuthorizeByCodeUseCase socialAuthorizeUseCase,
            boolean useNativeAuth,
            @Nullable MasterAccount masterAccount,
            @Nullable Bundle extras,
            @Nullable String origin
    ) {
        // The base class stores the track's login properties, so loginProperties in the overrides
        // below is always derived from this track.
        super(track.getProperties(), socialConfiguration, networkClient, context, useNativeAuth, masterAccount, extras);
        this.track = track;
        this.accountAuthorizer = accountAuthorizer;
        this.authorizeUseCase = authorizeUseCase;
        this.socialAuthorizeUseCase = socialAuthorizeUseCase;
        this.analytics = analytics;

        // Obtained from the process-global DI component, so callers of this constructor cannot
        // supply a different retriever.
        accountsRetriever = PassportDi.getPassportProcessGlobalComponent().getAccountsRetriever();
        this.origin = origin;
    }

    @Override
    @NonNull
    protected SocialViewModel createBrowserMailOAuthViewModel() {
        // Browser mail OAuth authorizes through the LoginController and also needs the network
        // client; the last argument is true when a master account was supplied.
        return new BrowserAuthMailOAuthViewModel(
                loginProperties,
                socialConfiguration,
                accountAuthorizer,
                networkClient,
                analytics,
                extras,
                masterAccount != null
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createBrowserSocialViewModel() {
        // The browser social flow uses the authorize-by-code use case instead of the
        // LoginController, and it also receives the origin.
        return new BrowserAuthSocialViewModel(
                loginProperties,
                socialConfiguration,
                socialAuthorizeUseCase,
                networkClient,
                analytics,
                extras,
                masterAccount != null,
                origin
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeMailOAuthViewModel(@NonNull Intent intent) {
        // Native flows receive the intent built by NativeSocialHelper in the base class; this one
        // authorizes through the LoginController.
        return new NativeMailOAuthSocialViewModel(
                intent,
                loginProperties,
                socialConfiguration,
                accountAuthorizer,
                analytics,
                extras,
                masterAccount != null
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeMailPasswordViewModel() {
        // The only variant that receives the master account object itself, along with the accounts
        // retriever, in addition to the presence flag.
        return new NativeMailPasswordViewModel(
                loginProperties,
                socialConfiguration,
                accountsRetriever,
                masterAccount,
                analytics,
                extras,
                masterAccount != null
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createNativeSocialViewModel(@NonNull Intent intent) {
        // Native social authorization goes through the LoginController and is driven by the same
        // prepared intent.
        return new NativeAuthSocialViewModel(
                intent,
                loginProperties,
                socialConfiguration,
                accountAuthorizer,
                analytics,
                extras,
                masterAccount != null
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createWebViewMailOAuthViewModel() {
        // WebView mail OAuth takes no network client, unlike its browser counterpart.
        return new WebViewAuthMailOAuthViewModel(
                loginProperties,
                socialConfiguration,
                accountAuthorizer,
                analytics,
                extras,
                masterAccount != null
        );
    }

    @Override
    @NonNull
    protected SocialViewModel createWebViewSocialViewModel() {
        // Takes the full track instead of login properties and authorizes with the cookie use
        // case; the origin is forwarded as in the browser social flow.
        return new WebViewAuthSocialViewModel(
                track,
                socialConfiguration,
                authorizeUseCase,
                analytics,
                extras,
                masterAccount != null,
                origin
        );
    }
}
