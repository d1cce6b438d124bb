/*
 * Builds UpgradeStashUpdater objects for Dagger. create or the constructor only stores two
 * providers, and each get call pulls one AccountsUpdater and one TimeProvider from them and hands
 * both to newInstance, which runs the constructor.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountCoreUpgraderFactory implements Factory<UpgradeStashUpdater> {
    private final Provider<AccountsUpdater> accountsProvider;
    /**
     * Supplies the TimeProvider that newInstance passes as the second constructor argument.
     */
    private final Provider<TimeProvider> commonProvider;

    public AccountCoreUpgraderFactory(Provider<AccountsUpdater> accountsProvider, Provider<TimeProvider> commonProvider) {
        this.accountsProvider = accountsProvider;
        this.commonProvider = commonProvider;
    }

    public static AccountCoreUpgraderFactory create(Provider<AccountsUpdater> accountsProvider, Provider<TimeProvider> commonProvider) {
        return new AccountCoreUpgraderFactory(accountsProvider,commonProvider);
    }

    public static UpgradeStashUpdater newInstance(AccountsUpdater accountsUpdater, TimeProvider timeProvider) {
        return new UpgradeStashUpdater(accountsUpdater,timeProvider);
    }

    @Override // javax.inject.Provider
    public UpgradeStashUpdater get() {
        // The providers are first read here, so a null provider fails with NullPointerException on
        // get rather than at construction; every call builds a new updater.
        return newInstance(this.accountsProvider.get(),this.commonProvider.get());
    }
}
