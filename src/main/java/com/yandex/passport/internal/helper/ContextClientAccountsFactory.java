/*
 * Supplies AccountsHelper instances to Dagger. get asks the context, environment-clients and
 * accounts-retriever providers for values in that order and passes them through newInstance to the
 * AccountsHelper constructor, building a new helper on each call. create is a static equivalent of
 * the constructor.
 */
package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.client.EnvironmentClients;

public final class ContextClientAccountsFactory implements dagger.internal.Factory<AccountsHelper> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<EnvironmentClients> clientProvider;
    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider;

    public ContextClientAccountsFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.accountsProvider = accountsProvider;
    }

    public static ContextClientAccountsFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider) {
        return new ContextClientAccountsFactory(contextProvider, clientProvider, accountsProvider);
    }

    public static AccountsHelper newInstance(Context context, EnvironmentClients environmentClients, BootstrappedAccountsRetriever bootstrappedAccountsRetriever) {
        return new AccountsHelper(context, environmentClients, bootstrappedAccountsRetriever);
    }

    @Override
    public AccountsHelper get() {
        // The providers are asked left to right. A failure in an earlier provider means the later
        // ones are never asked.
        return newInstance(this.contextProvider.get(), this.clientProvider.get(), this.accountsProvider.get());
    }
}
