/*
 * Assembles DeviceAuthorizationSubmitRequest objects for Dagger injection. Four providers captured
 * at construction feed get(), which resolves them and calls the static provideInstance. That
 * method forwards the dispatchers, HTTP use case, analytics reporter and request factory to the
 * request constructor as they are. The request factory type is the one FifthArgsFactory produces.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FifthRequestFactory implements Factory<DeviceAuthorizationSubmitRequest> {
    /**
     * Holds the request-specific RequestFactory, which is the last constructor argument even
     * though it is declared first.
     */
    private final Provider<DeviceAuthorizationSubmitRequest.RequestFactory> argsProvider;
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public FifthRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<DeviceAuthorizationSubmitRequest.RequestFactory> provider4) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.argsProvider = provider4;
    }

    public static FifthRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<DeviceAuthorizationSubmitRequest.RequestFactory> provider4) {
        // Builds a separate factory on every call.
        return new FifthRequestFactory(provider, provider2, provider3, provider4);
    }

    public static DeviceAuthorizationSubmitRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, DeviceAuthorizationSubmitRequest.RequestFactory requestFactory) {
        return new DeviceAuthorizationSubmitRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory);
    }

    @Override
    public DeviceAuthorizationSubmitRequest get() {
        // Providers are queried in constructor order because Java evaluates call arguments left to
        // right; every call yields a new request.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.argsProvider.get());
    }
}
