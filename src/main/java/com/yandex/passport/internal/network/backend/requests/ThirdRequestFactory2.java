/*
 * Supplies PingRequest, and stores five providers. Each get() reads the dispatchers, the HTTP use
 * case, the result reporter, a PingRequestBody and a PingRequest.RequestHelper. newInstance then
 * passes them to the PingRequest constructor. The helper has the type that
 * ThirdRequestHelperFactory produces.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class ThirdRequestFactory2 implements dagger.internal.Factory<PingRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * Named dependenciesProvider, it supplies the PingRequestBody, the fourth constructor
     * argument.
     */
    private final javax.inject.Provider<PingRequest.PingRequestBody> dependenciesProvider;
    /**
     * Supplies the PingRequest.RequestHelper, the fifth constructor argument.
     */
    private final javax.inject.Provider<PingRequest.RequestHelper> helperProvider;

    public ThirdRequestFactory2(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<PingRequest.PingRequestBody> dependenciesProvider,
            javax.inject.Provider<PingRequest.RequestHelper> helperProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Forwards to the constructor, and stores the providers without checks.
     */
    public static ThirdRequestFactory2 create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<PingRequest.PingRequestBody> dependenciesProvider,
            javax.inject.Provider<PingRequest.RequestHelper> helperProvider) {
        return new ThirdRequestFactory2(coroutineProvider, networkClientProvider, analyticsProvider, dependenciesProvider, helperProvider);
    }

    /**
     * The body comes before the helper, matching the PingRequest constructor. The two types
     * differ, so swapping them would not compile.
     */
    public static PingRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, PingRequest.PingRequestBody pingRequestBody, PingRequest.RequestHelper requestHelper) {
        return new PingRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, pingRequestBody, requestHelper);
    }

    /**
     * Reads the body provider before the helper provider. A failure in either one leaves no
     * request built.
     */
    @Override
    public PingRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), dependenciesProvider.get(), helperProvider.get());
    }
}
