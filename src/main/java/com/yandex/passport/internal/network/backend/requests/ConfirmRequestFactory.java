/*
 * Builds AuthorizeByPasswordRequest objects from coroutine dispatchers, an OkHttpRequestUseCase, a
 * ResultAnalyticsReporter, an AuthorizeByPasswordRequest.ResultTransformer and an
 * AuthorizeByPasswordRequest.RequestFactory. get() reads the five stored Providers in field order,
 * and newInstance hands the values to the constructor in the same order, giving a new request on
 * each call. create() wraps the five providers, and newInstance serves callers that already hold
 * the values.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class ConfirmRequestFactory implements dagger.internal.Factory<AuthorizeByPasswordRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named bodyProvider, but it yields the ResultTransformer passed as the fourth constructor
   * argument.
   */
  private final javax.inject.Provider<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider;

  /**
   * Yields the AuthorizeByPasswordRequest.RequestFactory passed last to the constructor.
   */
  private final javax.inject.Provider<AuthorizeByPasswordRequest.RequestFactory> paramsProvider;

  public ConfirmRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider,
      javax.inject.Provider<AuthorizeByPasswordRequest.RequestFactory> paramsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.bodyProvider = bodyProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AuthorizeByPasswordRequest get() {
    // Each call queries all five providers, left to right, and keeps none of the results, so
    // repeat calls build separate requests.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), bodyProvider.get(), paramsProvider.get());
  }

  public static ConfirmRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider,
      javax.inject.Provider<AuthorizeByPasswordRequest.RequestFactory> paramsProvider) {
    return new ConfirmRequestFactory(coroutineProvider, networkProvider, analyticsProvider, bodyProvider, paramsProvider);
  }

  public static AuthorizeByPasswordRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      AuthorizeByPasswordRequest.ResultTransformer bodyProvider,
      AuthorizeByPasswordRequest.RequestFactory paramsProvider) {
    // The order here must match the constructor, with the transformer before the request factory.
    return new AuthorizeByPasswordRequest(coroutineProvider, networkProvider, analyticsProvider, bodyProvider, paramsProvider);
  }
}
