/*
 * Assembles GetCodeByMasterTokenRequest objects for Dagger injection. Dispatchers, an HTTP use
 * case, an analytics reporter and a request factory are each held behind a provider. get()
 * resolves them and hands them to provideInstance, which calls the request constructor with the
 * same four values in the same order. BaseRequestArgsFactory produces the RequestFactory type this
 * class needs.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class BaseRequestFactory implements Factory<GetCodeByMasterTokenRequest> {
    /**
     * Supplies the request factory, which is the last constructor argument even though it is
     * declared first.
     */
    private final Provider<GetCodeByMasterTokenRequest.RequestFactory> argsProvider;
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public BaseRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<GetCodeByMasterTokenRequest.RequestFactory> provider4) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.argsProvider = provider4;
    }

    public static BaseRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<GetCodeByMasterTokenRequest.RequestFactory> provider4) {
        return new BaseRequestFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Static, so callers that already hold the four values can build a request without a factory
     * instance.
     */
    public static GetCodeByMasterTokenRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, GetCodeByMasterTokenRequest.RequestFactory requestFactory) {
        return new GetCodeByMasterTokenRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory);
    }

    @Override
    public GetCodeByMasterTokenRequest get() {
        // Arguments evaluate left to right, so providers are asked in constructor order; each call
        // creates a new request.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.argsProvider.get());
    }
}
