/*
 * Provides SuspiciousAuthUrlUseCase instances for Dagger. The factory stores six providers:
 * dispatchers, accounts retriever, environment clients, UI language, region resolver and person
 * profile helper. On each get it resolves them in that order and passes the values to newInstance,
 * which forwards them to the constructor unchanged. Nothing is cached, so every request yields a
 * new use case.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.common.RegionResolver;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.EnvironmentClients;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientUseCaseFactory implements Factory<SuspiciousAuthUrlUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;
    /**
     * Supplies EnvironmentClients, the third constructor argument.
     */
    private final Provider<EnvironmentClients> clientProvider;
    /**
     * Supplies the UiLanguageProvider, the fourth constructor argument.
     */
    private final Provider<UiLanguageProvider> langProvider;
    /**
     * Despite its name, this field supplies the RegionResolver, the fifth argument.
     */
    private final Provider<RegionResolver> commonProvider;
    /**
     * Supplies the PersonProfileHelper, the sixth and last argument.
     */
    private final Provider<PersonProfileHelper> helperProvider;

    public ClientUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<EnvironmentClients> clientProvider, Provider<UiLanguageProvider> langProvider, Provider<RegionResolver> commonProvider, Provider<PersonProfileHelper> helperProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.clientProvider = clientProvider;
        this.langProvider = langProvider;
        this.commonProvider = commonProvider;
        this.helperProvider = helperProvider;
    }

    public static ClientUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<EnvironmentClients> clientProvider, Provider<UiLanguageProvider> langProvider, Provider<RegionResolver> commonProvider, Provider<PersonProfileHelper> helperProvider) {
        return new ClientUseCaseFactory(coroutineProvider,accountsProvider,clientProvider,langProvider,commonProvider,helperProvider);
    }

    /**
     * The argument order must stay in step with the constructor; the six types are all different,
     * so the compiler rejects a swap.
     */
    public static SuspiciousAuthUrlUseCase newInstance(CoroutineDispatchers coroutineDispatchers, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, EnvironmentClients environmentClients, UiLanguageProvider uiLanguageProvider, RegionResolver regionResolver, PersonProfileHelper personProfileHelper) {
        return new SuspiciousAuthUrlUseCase(coroutineDispatchers,bootstrappedAccountsRetriever,environmentClients,uiLanguageProvider,regionResolver,personProfileHelper);
    }

    @Override // javax.inject.Provider
    public SuspiciousAuthUrlUseCase get() {
        // Six provider calls happen before construction, left to right; the use case exists only
        // if all of them return.
        return newInstance(this.coroutineProvider.get(),this.accountsProvider.get(),this.clientProvider.get(),this.langProvider.get(),this.commonProvider.get(),this.helperProvider.get());
    }
}
