/*
 * The top of the experiments chain. It collects the shared network inputs plus two
 * ExperimentsRequest parts: the response transformer, of the type RequestConverterFactory
 * supplies, and the nested request factory, of the type RequestDependenciesFactory supplies. get()
 * joins these through newInstance into an ExperimentsRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Builds an ExperimentsRequest from five providers. Every get() returns a new instance, so any sharing
 * depends on how the providers scope their own values.
 */
public final class RequestFactory implements dagger.internal.Factory<ExperimentsRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * Named converterProvider, it supplies the ExperimentsRequest.ResponseTransformer.
     */
    private final javax.inject.Provider<ExperimentsRequest.ResponseTransformer> converterProvider;
    /**
     * Supplies ExperimentsRequest.RequestFactory, the nested type, not this class. The two share a
     * simple name, so inside this file the bare name RequestFactory refers to this factory.
     */
    private final javax.inject.Provider<ExperimentsRequest.RequestFactory> dependenciesProvider;

    public RequestFactory(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<ExperimentsRequest.ResponseTransformer> converterProvider,
            javax.inject.Provider<ExperimentsRequest.RequestFactory> dependenciesProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.converterProvider = converterProvider;
        this.dependenciesProvider = dependenciesProvider;
    }

    /**
     * Forwards to the constructor without checks, so a null provider shows up as a
     * NullPointerException at the first get().
     */
    public static RequestFactory create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<ExperimentsRequest.ResponseTransformer> converterProvider,
            javax.inject.Provider<ExperimentsRequest.RequestFactory> dependenciesProvider) {
        return new RequestFactory(coroutineProvider, networkClientProvider, analyticsProvider, converterProvider, dependenciesProvider);
    }

    /**
     * Argument order mirrors the ExperimentsRequest constructor. The two nested types come from
     * ExperimentsRequest itself and are separate bindings, so both must be supplied.
     */
    public static ExperimentsRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, ExperimentsRequest.ResponseTransformer responseTransformer, ExperimentsRequest.RequestFactory requestFactory) {
        return new ExperimentsRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, responseTransformer, requestFactory);
    }

    /**
     * Makes five provider calls, left to right, then one constructor call. An exception from any
     * provider stops the build before the later providers are asked.
     */
    @Override
    public ExperimentsRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), converterProvider.get(), dependenciesProvider.get());
    }
}
