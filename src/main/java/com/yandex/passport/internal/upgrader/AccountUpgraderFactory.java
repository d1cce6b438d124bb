/*
 * Supplies GetUpgradeUrlUseCase instances through Dagger's Factory interface. The constructor and
 * create only store three providers and resolve nothing. Each get call asks the providers in field
 * order and forwards the results to newInstance. newInstance is the one place that calls the use
 * case constructor, so get and direct callers share a single argument order.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountUpgraderFactory implements Factory<GetUpgradeUrlUseCase> {
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;
    private final Provider<CompleteStatusRequest> requestsProvider;
    /**
     * Despite its name, this field supplies the UiLanguageProvider, the third constructor
     * argument.
     */
    private final Provider<UiLanguageProvider> clientProvider;

    public AccountUpgraderFactory(Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<CompleteStatusRequest> requestsProvider, Provider<UiLanguageProvider> clientProvider) {
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.clientProvider = clientProvider;
    }

    public static AccountUpgraderFactory create(Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<CompleteStatusRequest> requestsProvider, Provider<UiLanguageProvider> clientProvider) {
        return new AccountUpgraderFactory(accountsProvider,requestsProvider,clientProvider);
    }

    /**
     * Arguments reach the constructor in the order they are received: retriever, status request,
     * language provider.
     */
    public static GetUpgradeUrlUseCase newInstance(BootstrappedAccountsRetriever bootstrappedAccountsRetriever, CompleteStatusRequest completeStatusRequest, UiLanguageProvider uiLanguageProvider) {
        return new GetUpgradeUrlUseCase(bootstrappedAccountsRetriever,completeStatusRequest,uiLanguageProvider);
    }

    @Override // javax.inject.Provider
    public GetUpgradeUrlUseCase get() {
        // Each call constructs a fresh use case; whether its three dependencies are new or shared
        // is up to the providers.
        return newInstance(this.accountsProvider.get(),this.requestsProvider.get(),this.clientProvider.get());
    }
}
