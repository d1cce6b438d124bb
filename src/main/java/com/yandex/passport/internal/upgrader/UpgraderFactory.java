/*
 * Assembles GetUpgradeStatusUseCase from six dependencies for Dagger. The constructor and create
 * store the providers without calling them, so a provider that throws or is null shows up only
 * when get runs. get resolves them in the order dispatchers, accounts retriever, status request,
 * language provider, stash updater, reporter, and newInstance passes them to the constructor in
 * that same order.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.report.reporters.UpgradeReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpgraderFactory implements Factory<GetUpgradeStatusUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;
    private final Provider<CompleteStatusRequest> requestsProvider;
    private final Provider<UiLanguageProvider> clientProvider;
    /**
     * AccountCoreUpgraderFactory fits here, because it implements Factory of UpgradeStashUpdater
     * and so is a Provider of that type.
     */
    private final Provider<UpgradeStashUpdater> upgraderProvider;
    private final Provider<UpgradeReporter> reporterProvider;

    public UpgraderFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<CompleteStatusRequest> requestsProvider, Provider<UiLanguageProvider> clientProvider, Provider<UpgradeStashUpdater> upgraderProvider, Provider<UpgradeReporter> reporterProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.requestsProvider = requestsProvider;
        this.clientProvider = clientProvider;
        this.upgraderProvider = upgraderProvider;
        this.reporterProvider = reporterProvider;
    }

    public static UpgraderFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<CompleteStatusRequest> requestsProvider, Provider<UiLanguageProvider> clientProvider, Provider<UpgradeStashUpdater> upgraderProvider, Provider<UpgradeReporter> reporterProvider) {
        return new UpgraderFactory(coroutineProvider,accountsProvider,requestsProvider,clientProvider,upgraderProvider,reporterProvider);
    }

    /**
     * Being static, it can build the use case from dependencies that are already resolved, with no
     * factory instance; it adds no checks and forwards the arguments unchanged.
     */
    public static GetUpgradeStatusUseCase newInstance(CoroutineDispatchers coroutineDispatchers, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, CompleteStatusRequest completeStatusRequest, UiLanguageProvider uiLanguageProvider, UpgradeStashUpdater upgradeStashUpdater, UpgradeReporter upgradeReporter) {
        return new GetUpgradeStatusUseCase(coroutineDispatchers,bootstrappedAccountsRetriever,completeStatusRequest,uiLanguageProvider,upgradeStashUpdater,upgradeReporter);
    }

    @Override // javax.inject.Provider
    public GetUpgradeStatusUseCase get() {
        // Each of the six providers is called exactly once per get, left to right; if any of them
        // throws, the providers after it are not called and no use case is built.
        return newInstance(this.coroutineProvider.get(),this.accountsProvider.get(),this.requestsProvider.get(),this.clientProvider.get(),this.upgraderProvider.get(),this.reporterProvider.get());
    }
}
