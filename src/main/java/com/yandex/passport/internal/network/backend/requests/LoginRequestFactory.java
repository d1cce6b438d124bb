/*
 * Dagger factory for CountrySuggestionRequest: it keeps providers for the dispatchers, the OkHttp
 * request use case, the result reporter and CountrySuggestionRequest.LoginParams, and on each
 * get() resolves all four and calls the request's constructor through newInstance. The LoginParams
 * type is what ErrorRequestFactory in this package produces.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class LoginRequestFactory implements dagger.internal.Factory<CountrySuggestionRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Supplies the LoginParams handed to the request as its fourth argument; resolved only when
   * get() runs.
   */
  private final javax.inject.Provider<CountrySuggestionRequest.LoginParams> paramsProvider;

  public LoginRequestFactory(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<CountrySuggestionRequest.LoginParams> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static LoginRequestFactory create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<CountrySuggestionRequest.LoginParams> paramsProvider) {
    return new LoginRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  public static CountrySuggestionRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      CountrySuggestionRequest.LoginParams paramsProvider) {
    // Static entry used by get() and usable directly when all four dependencies are already in
    // hand.
    return new CountrySuggestionRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public CountrySuggestionRequest get() {
    // Calls each provider once per invocation, in field order; an exception from any of them
    // propagates and no request is built.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
