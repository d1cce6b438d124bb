package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.sso.SsoAccountsProvider;
import com.yandex.passport.internal.sso.SsoDisabler;
import com.yandex.passport.internal.storage.PreferenceStorage;

/**
 * Builds AppVersionChecker from a context, preference storage, the SSO accounts provider and the
 * SSO disabler.
 */
public final class ContextStorageSsoFactory implements ni.e_2<AppVersionChecker> {
    private final cl.a_2<Context> contextProvider;
    private final cl.a_2<PreferenceStorage> storageProvider;
    private final cl.a_2<SsoAccountsProvider> ssoProvider;
    /**
     * Supplies the SsoDisabler, which is passed as the fourth constructor argument.
     */
    private final cl.a_2<SsoDisabler> ssoLoginProvider;

    public ContextStorageSsoFactory(cl.a_2<Context> contextProvider, cl.a_2<PreferenceStorage> storageProvider, cl.a_2<SsoAccountsProvider> ssoProvider, cl.a_2<SsoDisabler> ssoLoginProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.ssoProvider = ssoProvider;
        this.ssoLoginProvider = ssoLoginProvider;
    }

    public static ContextStorageSsoFactory create(cl.a_2<Context> contextProvider, cl.a_2<PreferenceStorage> storageProvider, cl.a_2<SsoAccountsProvider> ssoProvider, cl.a_2<SsoDisabler> ssoLoginProvider) {
        return new ContextStorageSsoFactory(contextProvider, storageProvider, ssoProvider, ssoLoginProvider);
    }

    public static AppVersionChecker newInstance(Context context, PreferenceStorage preferenceStorage, SsoAccountsProvider ssoAccountsProvider, SsoDisabler ssoDisabler) {
        return new AppVersionChecker(context, preferenceStorage, ssoAccountsProvider, ssoDisabler);
    }

    @Override
    public AppVersionChecker get() {
        // Resolves all four providers on every call, so each call builds a new checker.
        return newInstance(this.contextProvider.get(), this.storageProvider.get(), this.ssoProvider.get(), this.ssoLoginProvider.get());
    }
}
