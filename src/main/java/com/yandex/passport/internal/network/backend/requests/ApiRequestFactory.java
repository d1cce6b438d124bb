/*
 * Builds AuthXTokenRequest objects from coroutine dispatchers, an OkHttpRequestUseCase, a
 * ResultAnalyticsReporter and an AuthXTokenRequest.RequestFactory, the last of which
 * ApiRequestParamsFactory produces. get() reads the four Providers in field order and hands the
 * values to newInstance, which calls the constructor. Nothing is cached, so every get() gives a
 * new request object. create() builds this factory from the four providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class ApiRequestFactory implements dagger.internal.Factory<AuthXTokenRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * This Provider is read on every get(). Whether the same RequestFactory comes back each time
   * depends on how the Provider is bound.
   */
  private final javax.inject.Provider<AuthXTokenRequest.RequestFactory> paramsProvider;

  public ApiRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<AuthXTokenRequest.RequestFactory> paramsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AuthXTokenRequest get() {
    // Arguments are evaluated left to right, so the dispatchers are fetched first and the request
    // factory last.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }

  public static ApiRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<AuthXTokenRequest.RequestFactory> paramsProvider) {
    return new ApiRequestFactory(coroutineProvider, networkProvider, analyticsProvider, paramsProvider);
  }

  /**
   * Here paramsProvider is the AuthXTokenRequest.RequestFactory itself, not a supplier.
   */
  public static AuthXTokenRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      AuthXTokenRequest.RequestFactory paramsProvider) {
    return new AuthXTokenRequest(coroutineProvider, networkProvider, analyticsProvider, paramsProvider);
  }
}
