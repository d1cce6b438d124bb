/*
 * Assembles RegisterPhonishRequest objects from five injected dependencies: dispatchers, an HTTP
 * use case, an analytics reporter, a response transformer and a request factory. The constructor
 * stores a provider for each one. get() resolves all five and passes them through provideInstance
 * to the request constructor in that order. The request factory type is the one
 * FourthCredentialsFactory produces.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FourthRequestFactory implements Factory<RegisterPhonishRequest> {
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    /**
     * Supplies the fifth and last constructor argument, the RegisterPhonishRequest.RequestFactory.
     */
    private final Provider<RegisterPhonishRequest.RequestFactory> credentialsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Supplies the fourth argument, the response transformer, which must come before the request
     * factory.
     */
    private final Provider<RegisterPhonishRequest.ResponseTransformer> firstArgsProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    public FourthRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<RegisterPhonishRequest.ResponseTransformer> provider4, Provider<RegisterPhonishRequest.RequestFactory> provider5) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.firstArgsProvider = provider4;
        this.credentialsProvider = provider5;
    }

    public static FourthRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<RegisterPhonishRequest.ResponseTransformer> provider4, Provider<RegisterPhonishRequest.RequestFactory> provider5) {
        return new FourthRequestFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Static, so code that holds all five values can build a request without a factory object.
     */
    public static RegisterPhonishRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, RegisterPhonishRequest.ResponseTransformer responseTransformer, RegisterPhonishRequest.RequestFactory requestFactory) {
        return new RegisterPhonishRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, responseTransformer, requestFactory);
    }

    @Override
    public RegisterPhonishRequest get() {
        // Left-to-right argument evaluation fixes the order in which providers are read; each call
        // yields a new request.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.firstArgsProvider.get(), this.credentialsProvider.get());
    }
}
