/*
 * Dagger factory for ListRequest that stores four providers and, on each get(), resolves them and
 * builds a new request through newInstance. The ListRequest.ListParams it needs is the type
 * ResultRequestFactory produces, so that factory's output feeds this one when the two are wired
 * together.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class ListRequestFactory implements dagger.internal.Factory<ListRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Provides the ListParams passed as the request's last constructor argument.
   */
  private final javax.inject.Provider<ListRequest.ListParams> paramsProvider;

  public ListRequestFactory(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<ListRequest.ListParams> paramsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  public static ListRequestFactory create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<ListRequest.ListParams> paramsProvider) {
    return new ListRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  public static ListRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      ListRequest.ListParams paramsProvider) {
    // newInstance does no checks of its own; whatever it is given, null included, goes straight to
    // the ListRequest constructor.
    return new ListRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public ListRequest get() {
    // Providers are queried in declaration order every time, so a new ListRequest comes back per
    // call.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
