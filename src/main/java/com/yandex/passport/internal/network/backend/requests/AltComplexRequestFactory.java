/*
 * Builds AltComplexRequest objects from five injected dependencies. The constructor stores a
 * provider for each one, and get() asks every provider once. It forwards the values to the static
 * provideInstance, which passes them straight to the AltComplexRequest constructor. The response
 * transformer can come from AltNoArgFactory and the request factory from AltCredentialsFactory,
 * since their product types match the fourth and fifth providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AltComplexRequestFactory implements Factory<AltComplexRequest> {
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    /**
     * Supplies the fifth and last constructor argument.
     */
    private final Provider<AltComplexRequest.RequestFactory> credentialsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Supplies the fourth argument, which must come before the request factory in both the
     * constructor and provideInstance.
     */
    private final Provider<AltComplexRequest.ResponseTransformer> firstArgsProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public AltComplexRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<AltComplexRequest.ResponseTransformer> provider4, Provider<AltComplexRequest.RequestFactory> provider5) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.firstArgsProvider = provider4;
        this.credentialsProvider = provider5;
    }

    public static AltComplexRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<AltComplexRequest.ResponseTransformer> provider4, Provider<AltComplexRequest.RequestFactory> provider5) {
        // Returns a new factory every time; nothing is cached.
        return new AltComplexRequestFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static AltComplexRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, AltComplexRequest.ResponseTransformer responseTransformer, AltComplexRequest.RequestFactory requestFactory) {
        return new AltComplexRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, responseTransformer, requestFactory);
    }

    @Override
    public AltComplexRequest get() {
        // Providers are read left to right in argument order, and each call yields a fresh
        // AltComplexRequest.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.firstArgsProvider.get(), this.credentialsProvider.get());
    }
}
