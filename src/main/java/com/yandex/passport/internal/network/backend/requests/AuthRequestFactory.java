/*
 * Dagger factory for CompleteStatusRequest: it holds five providers and, on each get(), resolves
 * them in turn and passes the results to the request's constructor through newInstance. create()
 * and the public constructor only store providers, so nothing is resolved until get() runs.
 * newInstance can also be called directly with ready-made dependencies, bypassing the providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager;

public final class AuthRequestFactory implements dagger.internal.Factory<CompleteStatusRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Supplies the CompleteStatusRequest.RequestFactory the request is built with;
   * RequestBuilderFactory in this package produces this type.
   */
  private final javax.inject.Provider<CompleteStatusRequest.RequestFactory> paramsProvider;

  private final javax.inject.Provider<MasterTokenTombstoneManager> backendHelperProvider;

  public AuthRequestFactory(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<CompleteStatusRequest.RequestFactory> paramsProvider,
      javax.inject.Provider<MasterTokenTombstoneManager> backendHelperProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
    this.backendHelperProvider = backendHelperProvider;
  }

  public static AuthRequestFactory create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<CompleteStatusRequest.RequestFactory> paramsProvider,
      javax.inject.Provider<MasterTokenTombstoneManager> backendHelperProvider) {
    return new AuthRequestFactory(coroutineProvider, transportProvider, analyticsProvider, paramsProvider, backendHelperProvider);
  }

  public static CompleteStatusRequest newInstance(
      CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider,
      ResultAnalyticsReporter analyticsProvider,
      CompleteStatusRequest.RequestFactory paramsProvider,
      MasterTokenTombstoneManager backendHelperProvider
  ) {
    // Arguments go to the constructor in the order dispatchers, transport, analytics reporter,
    // request factory, tombstone manager; newInstance does no null checks of its own.
    return new CompleteStatusRequest(coroutineProvider, transportProvider, analyticsProvider, paramsProvider, backendHelperProvider);
  }

  @Override
  public CompleteStatusRequest get() {
    // Each get() calls every provider once, left to right, and returns a new
    // CompleteStatusRequest; if a provider throws, the exception propagates and no request is
    // built.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), paramsProvider.get(), backendHelperProvider.get());
  }
}
