/*
 * Dagger factory for SuggestedLanguageRequest that keeps providers for the dispatchers, OkHttp
 * request use case, result reporter and SuggestedLanguageRequest.RequestFactory. Each get()
 * resolves all four and builds a new request via newInstance; the request-factory type is what
 * ParamRequestFactory in this package yields.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class ProfileRequestFactory implements dagger.internal.Factory<SuggestedLanguageRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Supplies the builder passed as the fourth constructor argument; fetched at get() time, not
   * when this factory is created.
   */
  private final javax.inject.Provider<SuggestedLanguageRequest.RequestFactory> paramsProvider;

  public ProfileRequestFactory(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SuggestedLanguageRequest.RequestFactory> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static ProfileRequestFactory create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SuggestedLanguageRequest.RequestFactory> paramsProvider) {
    return new ProfileRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  public static SuggestedLanguageRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      SuggestedLanguageRequest.RequestFactory paramsProvider) {
    // Straight pass-through to the constructor with no checks, so a null dependency reaches
    // SuggestedLanguageRequest unchanged.
    return new SuggestedLanguageRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public SuggestedLanguageRequest get() {
    // Four provider calls per invocation, in field order; nothing from earlier calls is reused.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
