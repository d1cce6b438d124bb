package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds a new CountrySuggestionRequest on every get(). The four providers, including the one for
 * LoginParams, are resolved only then.
 */
public final class LoginRequestFactory implements ni.e_2<CountrySuggestionRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> transportProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  private final cl.a_2<CountrySuggestionRequest.LoginParams> paramsProvider;

  public LoginRequestFactory(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<CountrySuggestionRequest.LoginParams> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static LoginRequestFactory create(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<CountrySuggestionRequest.LoginParams> paramsProvider) {
    return new LoginRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  /**
   * Values go straight into the constructor in this order; the four types differ, so swapping two
   * does not compile.
   */
  public static CountrySuggestionRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      CountrySuggestionRequest.LoginParams paramsProvider) {
    return new CountrySuggestionRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public CountrySuggestionRequest get() {
    // Providers resolve left to right in field order; a null one throws NullPointerException here.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
