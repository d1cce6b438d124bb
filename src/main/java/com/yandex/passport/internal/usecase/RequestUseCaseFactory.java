/*
 * Provides CountrySuggestionUseCase for Dagger from a dispatchers provider and a
 * CountrySuggestionRequest provider. On each get, both are resolved and passed through newInstance
 * to the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Because it implements Factory of CountrySuggestionUseCase, it can serve as TrackUseCaseFactory's
 * requestProvider.
 */
public final class RequestUseCaseFactory implements Factory<CountrySuggestionUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<CountrySuggestionRequest> requestProvider;

    public RequestUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<CountrySuggestionRequest> requestProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestProvider = requestProvider;
    }

    public static RequestUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<CountrySuggestionRequest> requestProvider) {
        return new RequestUseCaseFactory(coroutineProvider,requestProvider);
    }

    public static CountrySuggestionUseCase newInstance(CoroutineDispatchers coroutineDispatchers, CountrySuggestionRequest countrySuggestionRequest) {
        // Dispatchers are passed first and the request second.
        return new CountrySuggestionUseCase(coroutineDispatchers,countrySuggestionRequest);
    }

    @Override // javax.inject.Provider
    public CountrySuggestionUseCase get() {
        // Nothing is cached; two calls produce two distinct use cases.
        return newInstance(this.coroutineProvider.get(),this.requestProvider.get());
    }
}
