/*
 * Supplies AppVersionChecker instances to Dagger. The factory holds providers for the context,
 * preference storage, SSO accounts provider and SSO disabler. Each get asks them in that order and
 * hands the values to newInstance, which constructs a new checker every time. create is a static
 * equivalent of the constructor.
 */
package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.sso.SsoAccountsProvider;
import com.yandex.passport.internal.sso.SsoDisabler;
import com.yandex.passport.internal.storage.PreferenceStorage;

public final class ContextStorageSsoFactory implements dagger.internal.Factory<AppVersionChecker> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<PreferenceStorage> storageProvider;
    private final javax.inject.Provider<SsoAccountsProvider> ssoProvider;
    /**
     * Supplies the SsoDisabler, the checker's fourth constructor argument.
     */
    private final javax.inject.Provider<SsoDisabler> ssoLoginProvider;

    public ContextStorageSsoFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferenceStorage> storageProvider, javax.inject.Provider<SsoAccountsProvider> ssoProvider, javax.inject.Provider<SsoDisabler> ssoLoginProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.ssoProvider = ssoProvider;
        this.ssoLoginProvider = ssoLoginProvider;
    }

    public static ContextStorageSsoFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferenceStorage> storageProvider, javax.inject.Provider<SsoAccountsProvider> ssoProvider, javax.inject.Provider<SsoDisabler> ssoLoginProvider) {
        return new ContextStorageSsoFactory(contextProvider, storageProvider, ssoProvider, ssoLoginProvider);
    }

    public static AppVersionChecker newInstance(Context context, PreferenceStorage preferenceStorage, SsoAccountsProvider ssoAccountsProvider, SsoDisabler ssoDisabler) {
        return new AppVersionChecker(context, preferenceStorage, ssoAccountsProvider, ssoDisabler);
    }

    @Override
    public AppVersionChecker get() {
        // Arguments are positional and evaluated left to right, so a throwing provider prevents
        // the later ones from being asked.
        return newInstance(this.contextProvider.get(), this.storageProvider.get(), this.ssoProvider.get(), this.ssoLoginProvider.get());
    }
}
