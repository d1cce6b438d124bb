/*
 * Produces LoadLoginAccountsUseCase for Dagger from a dispatchers provider and a
 * BootstrappedAccountsRetriever provider. get reads both providers on each call and passes them to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUseCaseFactory implements Factory<LoadLoginAccountsUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;

    public AccountUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
    }

    /**
     * Only wraps the constructor; the providers are not checked or called until get.
     */
    public static AccountUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider) {
        return new AccountUseCaseFactory(coroutineProvider,accountsProvider);
    }

    public static LoadLoginAccountsUseCase newInstance(CoroutineDispatchers coroutineDispatchers, BootstrappedAccountsRetriever bootstrappedAccountsRetriever) {
        return new LoadLoginAccountsUseCase(coroutineDispatchers,bootstrappedAccountsRetriever);
    }

    @Override // javax.inject.Provider
    public LoadLoginAccountsUseCase get() {
        // Dispatchers are resolved before the retriever, so an exception from the first provider
        // means the second is never called.
        return newInstance(this.coroutineProvider.get(),this.accountsProvider.get());
    }
}
