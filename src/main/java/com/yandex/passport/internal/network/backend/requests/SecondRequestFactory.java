/*
 * Assembles PushUnsubscribeRequest objects for Dagger injection. Providers for dispatchers, an
 * HTTP use case, an analytics reporter and a request factory are stored at construction. get()
 * resolves each one and calls provideInstance, which hands the four values to the request
 * constructor in the same order. SecondRequestArgsFactory produces the request factory type used
 * here.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SecondRequestFactory implements Factory<PushUnsubscribeRequest> {
    /**
     * Feeds the last constructor argument, although it is declared first.
     */
    private final Provider<PushUnsubscribeRequest.RequestFactory> argsProvider;
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public SecondRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<PushUnsubscribeRequest.RequestFactory> provider4) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.argsProvider = provider4;
    }

    public static SecondRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<PushUnsubscribeRequest.RequestFactory> provider4) {
        // No caching: each call returns a new factory.
        return new SecondRequestFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Static, so a request can be built directly from four already resolved values.
     */
    public static PushUnsubscribeRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, PushUnsubscribeRequest.RequestFactory requestFactory) {
        return new PushUnsubscribeRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory);
    }

    @Override
    public PushUnsubscribeRequest get() {
        // Providers are read in argument order, left to right, and every call builds a new
        // request.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.argsProvider.get());
    }
}
