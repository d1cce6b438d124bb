/*
 * Builds UpdateAvatarRequest objects for Dagger injection. Four providers are stored once at
 * construction. Every get() pulls one value from each and passes them to the static
 * provideInstance, which calls the UpdateAvatarRequest constructor. The request factory it needs
 * can come from AltRequestArgsFactory, whose product type matches argsProvider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AltBaseRequestFactory implements Factory<UpdateAvatarRequest> {
    private final Provider<UpdateAvatarRequest.RequestFactory> argsProvider;
    private final Provider<ResultAnalyticsReporter> analyticsProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<OkHttpRequestUseCase> networkProvider;

    /**
     * Arguments are positional: dispatchers, HTTP use case, analytics reporter, then request
     * factory. Each is stored in the field of the same generic type.
     */
    public AltBaseRequestFactory(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<UpdateAvatarRequest.RequestFactory> provider4) {
        this.coroutineProvider = provider;
        this.networkProvider = provider2;
        this.analyticsProvider = provider3;
        this.argsProvider = provider4;
    }

    public static AltBaseRequestFactory create(Provider<CoroutineDispatchers> provider, Provider<OkHttpRequestUseCase> provider2, Provider<ResultAnalyticsReporter> provider3, Provider<UpdateAvatarRequest.RequestFactory> provider4) {
        return new AltBaseRequestFactory(provider, provider2, provider3, provider4);
    }

    public static UpdateAvatarRequest provideInstance(CoroutineDispatchers coroutineDispatchers, OkHttpRequestUseCase okHttpRequestUseCase, ResultAnalyticsReporter resultAnalyticsReporter, UpdateAvatarRequest.RequestFactory requestFactory) {
        return new UpdateAvatarRequest(coroutineDispatchers, okHttpRequestUseCase, resultAnalyticsReporter, requestFactory);
    }

    @Override
    public UpdateAvatarRequest get() {
        // Java evaluates these arguments left to right, so the providers are queried in
        // constructor order, and each call produces a new request object.
        return provideInstance(this.coroutineProvider.get(), this.networkProvider.get(), this.analyticsProvider.get(), this.argsProvider.get());
    }
}
