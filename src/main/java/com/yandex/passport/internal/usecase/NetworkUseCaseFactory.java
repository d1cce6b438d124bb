/*
 * Creates AuthQrUseCase for Dagger from dispatchers, a PassportUrlBuilder, a PersonProfileHelper
 * and a MasterAccountRemover. get resolves the four providers in that order and newInstance passes
 * the values to the constructor. The result is what NestedUseCaseFactory's useCaseProvider
 * expects.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.tokens.MasterAccountRemover;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.PassportUrlBuilder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkUseCaseFactory implements Factory<AuthQrUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Despite its name, this field supplies the PassportUrlBuilder, the second argument.
     */
    private final Provider<PassportUrlBuilder> networkProvider;
    private final Provider<PersonProfileHelper> helperProvider;
    /**
     * Despite its name, this field supplies the MasterAccountRemover, the fourth argument.
     */
    private final Provider<MasterAccountRemover> tokensProvider;

    public NetworkUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<PassportUrlBuilder> networkProvider, Provider<PersonProfileHelper> helperProvider, Provider<MasterAccountRemover> tokensProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkProvider = networkProvider;
        this.helperProvider = helperProvider;
        this.tokensProvider = tokensProvider;
    }

    public static NetworkUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<PassportUrlBuilder> networkProvider, Provider<PersonProfileHelper> helperProvider, Provider<MasterAccountRemover> tokensProvider) {
        return new NetworkUseCaseFactory(coroutineProvider,networkProvider,helperProvider,tokensProvider);
    }

    public static AuthQrUseCase newInstance(CoroutineDispatchers coroutineDispatchers, PassportUrlBuilder passportUrlBuilder, PersonProfileHelper personProfileHelper, MasterAccountRemover masterAccountRemover) {
        // Forwards the arguments to the constructor unchanged, in dispatchers, URL builder,
        // profile helper, remover order.
        return new AuthQrUseCase(coroutineDispatchers,passportUrlBuilder,personProfileHelper,masterAccountRemover);
    }

    @Override // javax.inject.Provider
    public AuthQrUseCase get() {
        // Every call creates a new AuthQrUseCase; any provider exception stops construction before
        // the constructor runs.
        return newInstance(this.coroutineProvider.get(),this.networkProvider.get(),this.helperProvider.get(),this.tokensProvider.get());
    }
}
