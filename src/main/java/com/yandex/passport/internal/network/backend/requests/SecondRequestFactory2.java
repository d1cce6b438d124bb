/*
 * Supplies TombstoneAwareRequest to a dependency graph, and stores five providers. Each get()
 * draws the dispatchers, the HTTP use case, the result reporter, the nested RequestFactory that
 * SecondRequestHelperFactory builds, and the MasterTokenTombstoneManager. newInstance then passes
 * them to the request constructor. Unlike GetUserInfoRequest, this request takes no response
 * transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class SecondRequestFactory2 implements dagger.internal.Factory<TombstoneAwareRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * Named helperProvider, it supplies TombstoneAwareRequest.RequestFactory, which is built from
     * the endpoint provider and CommonBackendQuery.
     */
    private final javax.inject.Provider<TombstoneAwareRequest.RequestFactory> helperProvider;
    /**
     * Supplies the MasterTokenTombstoneManager, which is passed last.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider;

    public SecondRequestFactory2(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<TombstoneAwareRequest.RequestFactory> helperProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.helperProvider = helperProvider;
        this.backendProvider = backendProvider;
    }

    /**
     * Forwards to the constructor without checks; a null provider fails only at get().
     */
    public static SecondRequestFactory2 create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<TombstoneAwareRequest.RequestFactory> helperProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider) {
        return new SecondRequestFactory2(coroutineProvider, networkClientProvider, analyticsProvider, helperProvider, backendProvider);
    }

    /**
     * A direct path for callers that hold all five values; get() is just this call made with the
     * provider values.
     */
    public static TombstoneAwareRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, TombstoneAwareRequest.RequestFactory requestFactory, com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager masterTokenTombstoneManager) {
        return new TombstoneAwareRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory, masterTokenTombstoneManager);
    }

    /**
     * Builds a new request on each call. Whether the tombstone manager is shared between requests
     * depends on its provider.
     */
    @Override
    public TombstoneAwareRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), helperProvider.get(), backendProvider.get());
    }
}
