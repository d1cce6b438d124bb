/*
 * Produces BouncerAccountsUseCase for Dagger. Its only dependency is CoroutineDispatchers, taken
 * from the single stored provider on every get call.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoroutineUseCaseFactory implements Factory<BouncerAccountsUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;

    public CoroutineUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider) {
        this.coroutineProvider = coroutineProvider;
    }

    public static CoroutineUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider) {
        return new CoroutineUseCaseFactory(coroutineProvider);
    }

    public static BouncerAccountsUseCase newInstance(CoroutineDispatchers coroutineDispatchers) {
        // The constructor takes nothing but the dispatchers.
        return new BouncerAccountsUseCase(coroutineDispatchers);
    }

    @Override // javax.inject.Provider
    public BouncerAccountsUseCase get() {
        // Each call builds a new use case around the provider's current dispatchers.
        return newInstance(this.coroutineProvider.get());
    }
}
