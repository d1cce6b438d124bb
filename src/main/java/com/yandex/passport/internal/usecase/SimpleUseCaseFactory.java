/*
 * Produces RegisterPhonishUseCase for Dagger. It stores a dispatchers provider and a
 * RegisterPhonishRequest provider, and each get passes one value from each through newInstance to
 * the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SimpleUseCaseFactory implements Factory<RegisterPhonishUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Supplies the RegisterPhonishRequest, the second constructor argument.
     */
    private final Provider<RegisterPhonishRequest> requestProvider;

    public SimpleUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<RegisterPhonishRequest> requestProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestProvider = requestProvider;
    }

    public static SimpleUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<RegisterPhonishRequest> requestProvider) {
        return new SimpleUseCaseFactory(coroutineProvider,requestProvider);
    }

    public static RegisterPhonishUseCase newInstance(CoroutineDispatchers coroutineDispatchers, RegisterPhonishRequest registerPhonishRequest) {
        // A plain constructor call, reusable wherever both dependencies are already at hand.
        return new RegisterPhonishUseCase(coroutineDispatchers,registerPhonishRequest);
    }

    @Override // javax.inject.Provider
    public RegisterPhonishUseCase get() {
        // Both providers are called on each request, dispatchers first; a null provider throws
        // here and not at construction.
        return newInstance(this.coroutineProvider.get(),this.requestProvider.get());
    }
}
