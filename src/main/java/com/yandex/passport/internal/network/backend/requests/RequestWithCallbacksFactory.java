/*
 * Builds GetUserInfoRequest from six providers, the most of any factory here. Two of its inputs
 * have their own factories in this package. The response transformer type comes from
 * RequestCallbackFactory, which needs a TimeProvider. The nested request factory type comes from
 * RequestHelperFactory, which needs the endpoint provider and CommonBackendQuery. get() reads all
 * six providers, and newInstance passes the values in constructor order.
 */
package com.yandex.passport.internal.network.backend.requests;

/**
 * Assembles a GetUserInfoRequest. Besides the dispatcher, HTTP and analytics inputs, it
 * needs its own ResponseTransformer, its own RequestFactory and the MasterTokenTombstoneManager.
 */
public final class RequestWithCallbacksFactory implements dagger.internal.Factory<GetUserInfoRequest> {
    private final javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider;
    private final javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider;
    private final javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider;
    /**
     * Named callbackProvider, it supplies the GetUserInfoRequest.ResponseTransformer.
     */
    private final javax.inject.Provider<GetUserInfoRequest.ResponseTransformer> callbackProvider;
    /**
     * Named helperProvider, it supplies the GetUserInfoRequest.RequestFactory nested type.
     */
    private final javax.inject.Provider<GetUserInfoRequest.RequestFactory> helperProvider;
    /**
     * Supplies the MasterTokenTombstoneManager, the last constructor argument.
     * TombstoneAwareRequest is the only other request here that takes it.
     */
    private final javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider;

    public RequestWithCallbacksFactory(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<GetUserInfoRequest.ResponseTransformer> callbackProvider,
            javax.inject.Provider<GetUserInfoRequest.RequestFactory> helperProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.callbackProvider = callbackProvider;
        this.helperProvider = helperProvider;
        this.backendProvider = backendProvider;
    }

    /**
     * Only forwards to the constructor, and all six providers are stored without checks.
     */
    public static RequestWithCallbacksFactory create(
            javax.inject.Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineProvider,
            javax.inject.Provider<com.yandex.passport.common.network.OkHttpRequestUseCase> networkClientProvider,
            javax.inject.Provider<com.yandex.passport.internal.analytics.ResultAnalyticsReporter> analyticsProvider,
            javax.inject.Provider<GetUserInfoRequest.ResponseTransformer> callbackProvider,
            javax.inject.Provider<GetUserInfoRequest.RequestFactory> helperProvider,
            javax.inject.Provider<com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager> backendProvider) {
        return new RequestWithCallbacksFactory(coroutineProvider, networkClientProvider, analyticsProvider, callbackProvider, helperProvider, backendProvider);
    }

    /**
     * Six arguments, in the exact order of the GetUserInfoRequest constructor. The two
     * nested types are distinct classes, so swapping them would not compile.
     */
    public static GetUserInfoRequest newInstance(com.yandex.passport.common.coroutine.CoroutineDispatchers coroutineDispatchers, com.yandex.passport.common.network.OkHttpRequestUseCase okHttpRequestUseCase, com.yandex.passport.internal.analytics.ResultAnalyticsReporter resultAnalyticsReporter, GetUserInfoRequest.ResponseTransformer responseTransformer, GetUserInfoRequest.RequestFactory requestFactory, com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager masterTokenTombstoneManager) {
        return new GetUserInfoRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, responseTransformer, requestFactory, masterTokenTombstoneManager);
    }

    /**
     * Reads the providers left to right, with the tombstone manager last. If an earlier provider
     * throws, the manager is never requested and no request is built.
     */
    @Override
    public GetUserInfoRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), callbackProvider.get(), helperProvider.get(), backendProvider.get());
    }
}
