package com.yandex.passport.internal.helper;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.client.EnvironmentClients;

/**
 * Builds AccountsHelper from a context, environment clients and the bootstrapped accounts
 * retriever.
 */
public final class ContextClientAccountsFactory implements ni.e_2<AccountsHelper> {
    private final cl.a_2<Context> contextProvider;
    private final cl.a_2<EnvironmentClients> clientProvider;
    private final cl.a_2<BootstrappedAccountsRetriever> accountsProvider;

    public ContextClientAccountsFactory(cl.a_2<Context> contextProvider, cl.a_2<EnvironmentClients> clientProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.accountsProvider = accountsProvider;
    }

    public static ContextClientAccountsFactory create(cl.a_2<Context> contextProvider, cl.a_2<EnvironmentClients> clientProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider) {
        return new ContextClientAccountsFactory(contextProvider, clientProvider, accountsProvider);
    }

    public static AccountsHelper newInstance(Context context, EnvironmentClients environmentClients, BootstrappedAccountsRetriever bootstrappedAccountsRetriever) {
        return new AccountsHelper(context, environmentClients, bootstrappedAccountsRetriever);
    }

    @Override
    public AccountsHelper get() {
        // Each call asks all three providers again and returns a new AccountsHelper, so nothing is
        // cached here. The argument order matches the constructor.
        return newInstance(this.contextProvider.get(), this.clientProvider.get(), this.accountsProvider.get());
    }
}
