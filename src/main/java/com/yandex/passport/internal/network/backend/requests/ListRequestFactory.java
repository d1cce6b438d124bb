package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Each get() returns a new ListRequest built from providers resolved at that call; construction
 * only stores them.
 */
public final class ListRequestFactory implements ni.e_2<ListRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> transportProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  private final cl.a_2<ListRequest.ListParams> paramsProvider;

  public ListRequestFactory(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<ListRequest.ListParams> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static ListRequestFactory create(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<ListRequest.ListParams> paramsProvider) {
    return new ListRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  /**
   * Static path for callers that already hold resolved values. The four distinct types keep the
   * argument order compile-checked.
   */
  public static ListRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      ListRequest.ListParams paramsProvider) {
    return new ListRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public ListRequest get() {
    // Left-to-right evaluation resolves the providers in field order, with ListParams last.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
