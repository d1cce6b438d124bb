/*
 * Supplies SimpleRequest objects to a dependency graph. Four providers are stored once. Each get()
 * draws a dispatcher set, an HTTP use case, a result reporter and a RequestHelper, and newInstance
 * passes them to the SimpleRequest constructor. The RequestHelper is the same type that
 * OtherRequestHelperFactory builds from the endpoint provider and CommonBackendQuery.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class OtherRequestFactory implements dagger.internal.Factory<SimpleRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * SimpleRequest gets no body or transformer provider, so this helper is its only
     * request-specific input.
     */
    private final javax.inject.Provider<SimpleRequest.RequestHelper> helperProvider;

    public OtherRequestFactory(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<SimpleRequest.RequestHelper> helperProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Has the same effect as calling the constructor, and gives callers a static entry point
     * alongside newInstance.
     */
    public static OtherRequestFactory create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<SimpleRequest.RequestHelper> helperProvider) {
        return new OtherRequestFactory(coroutineProvider, networkClientProvider, analyticsProvider, helperProvider);
    }

    /**
     * Bypasses the providers, so a caller that already holds the four values gets a SimpleRequest
     * without going through get().
     */
    public static SimpleRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, SimpleRequest.RequestHelper requestHelper) {
        return new SimpleRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestHelper);
    }

    /**
     * Builds a new SimpleRequest on each call; whether its parts are reused depends only on what
     * each provider returns.
     */
    @Override
    public SimpleRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), helperProvider.get());
    }
}
