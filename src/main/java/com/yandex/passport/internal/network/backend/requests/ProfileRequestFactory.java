package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds a new SuggestedLanguageRequest on each get(), resolving all four providers at that call
 * rather than at construction.
 */
public final class ProfileRequestFactory implements ni.e_2<SuggestedLanguageRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> transportProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  private final cl.a_2<SuggestedLanguageRequest.SuggestedLanguageRequestFactory> paramsProvider;

  public ProfileRequestFactory(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<SuggestedLanguageRequest.SuggestedLanguageRequestFactory> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static ProfileRequestFactory create(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<SuggestedLanguageRequest.SuggestedLanguageRequestFactory> paramsProvider) {
    return new ProfileRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  /**
   * Values pass straight through in the constructor's order. The four types differ, so a
   * reordering is a compile error.
   */
  public static SuggestedLanguageRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      SuggestedLanguageRequest.SuggestedLanguageRequestFactory paramsProvider) {
    return new SuggestedLanguageRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public SuggestedLanguageRequest get() {
    // Arguments evaluate left to right, so providers resolve in field order. A null provider
    // throws NullPointerException here.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
