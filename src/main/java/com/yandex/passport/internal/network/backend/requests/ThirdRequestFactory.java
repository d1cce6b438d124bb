/*
 * Assembles DeviceAuthorizationCommitRequest objects for Dagger injection. Four providers are
 * captured at construction, and each get() resolves them and calls the static provideInstance.
 * That method passes the dispatchers, HTTP use case, analytics reporter and request factory to the
 * request constructor as they are and in that order. ThirdRequestArgsFactory produces the request
 * factory type required here.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ThirdRequestFactory implements Factory<DeviceAuthorizationCommitRequest> {
    /**
     * Holds the request-specific RequestFactory, which is passed last even though this field is
     * declared first.
     */
    private final Provider<DeviceAuthorizationCommitRequest.RequestFactory> argsProvider;
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public ThirdRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<DeviceAuthorizationCommitRequest.RequestFactory> provider4) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.argsProvider = provider4;
    }

    public static ThirdRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<DeviceAuthorizationCommitRequest.RequestFactory> provider4) {
        // Returns a new factory every time it is called.
        return new ThirdRequestFactory(provider, provider2, provider3, provider4);
    }

    public static DeviceAuthorizationCommitRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, DeviceAuthorizationCommitRequest.RequestFactory requestFactory) {
        return new DeviceAuthorizationCommitRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory);
    }

    @Override
    public DeviceAuthorizationCommitRequest get() {
        // Argument evaluation is left to right, so providers are queried in constructor order;
        // each call builds a new request.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.argsProvider.get());
    }
}
