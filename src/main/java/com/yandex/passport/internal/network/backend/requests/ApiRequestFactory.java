package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Assembles an AuthXTokenRequest from the dispatchers, the HTTP use case, the result reporter and
 * the request's own factory. The class name does not mirror the product.
 */
public final class ApiRequestFactory implements ni.e_2<AuthXTokenRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> networkProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  private final cl.a_2<AuthXTokenRequest.AuthXTokenRequestFactory> paramsProvider;

  public ApiRequestFactory(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<AuthXTokenRequest.AuthXTokenRequestFactory> paramsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AuthXTokenRequest get() {
    // All four suppliers are resolved on each call, so each get() yields a separate request.
    // Argument order must match the AuthXTokenRequest constructor.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }

  public static ApiRequestFactory create(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<AuthXTokenRequest.AuthXTokenRequestFactory> paramsProvider) {
    return new ApiRequestFactory(coroutineProvider, networkProvider, analyticsProvider, paramsProvider);
  }

  /**
   * Here paramsProvider is the AuthXTokenRequestFactory itself, not a supplier.
   */
  public static AuthXTokenRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      AuthXTokenRequest.AuthXTokenRequestFactory paramsProvider) {
    return new AuthXTokenRequest(coroutineProvider, networkProvider, analyticsProvider, paramsProvider);
  }
}
