/*
 * Assembles GetDeviceCodeRequest objects, the request type here with the most dependencies.
 * Besides dispatchers, an HTTP use case and an analytics reporter, it takes a response
 * transformer, a result transformer and a request factory. Their types match the products of
 * ComplexNoArgFactory, ComplexAnalyticsFactory and ComplexCredentialsFactory. get() reads all six
 * providers, and provideInstance passes them to the constructor in the same order.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ComplexRequestFactory implements Factory<GetDeviceCodeRequest> {
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Fourth argument: the response transformer, whose constructor takes no arguments.
     */
    private final Provider<GetDeviceCodeRequest.ResponseTransformer> firstArgsProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;
    /**
     * Fifth argument: the result transformer, which ComplexAnalyticsFactory builds around an
     * AppAnalyticsTracker.
     */
    private final Provider<GetDeviceCodeRequest.ResultTransformer> secondArgsProvider;
    /**
     * Sixth and last argument: the request factory, which needs an endpoint provider, a common
     * query and a credentials source.
     */
    private final Provider<GetDeviceCodeRequest.RequestFactory> thirdArgsProvider;

    public ComplexRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<GetDeviceCodeRequest.ResponseTransformer> provider4, Provider<GetDeviceCodeRequest.ResultTransformer> provider5, Provider<GetDeviceCodeRequest.RequestFactory> provider6) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.firstArgsProvider = provider4;
        this.secondArgsProvider = provider5;
        this.thirdArgsProvider = provider6;
    }

    public static ComplexRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<GetDeviceCodeRequest.ResponseTransformer> provider4, Provider<GetDeviceCodeRequest.ResultTransformer> provider5, Provider<GetDeviceCodeRequest.RequestFactory> provider6) {
        return new ComplexRequestFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The two transformer parameters have distinct types, so passing them swapped does not
     * compile.
     */
    public static GetDeviceCodeRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, GetDeviceCodeRequest.ResponseTransformer responseTransformer, GetDeviceCodeRequest.ResultTransformer resultTransformer, GetDeviceCodeRequest.RequestFactory requestFactory) {
        return new GetDeviceCodeRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, responseTransformer, resultTransformer, requestFactory);
    }

    @Override
    public GetDeviceCodeRequest get() {
        // Reads the six providers in argument order and produces a new request on each call.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.firstArgsProvider.get(), this.secondArgsProvider.get(), this.thirdArgsProvider.get());
    }
}
