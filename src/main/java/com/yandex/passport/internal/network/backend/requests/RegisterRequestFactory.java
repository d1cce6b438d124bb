/*
 * Builds LoginValidationRequest objects from coroutine dispatchers, an OkHttpRequestUseCase, a
 * ResultAnalyticsReporter, a RegisterRequestBody and RegisterRequestParams, the types
 * RegisterRequestBodyFactory and RegisterRequestParamsFactory produce. get() reads the five stored
 * Providers in field order and passes the values through newInstance to the constructor, so every
 * call yields a new request. create() builds this factory from the five providers, and newInstance
 * serves callers that already hold the values.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class RegisterRequestFactory implements dagger.internal.Factory<LoginValidationRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Each get() takes a body from here. With RegisterRequestBodyFactory behind it, that is a new
   * body every time.
   */
  private final javax.inject.Provider<LoginValidationRequest.RegisterRequestBody> registerBodyProvider;

  /**
   * Yields the params built from the endpoint provider and the common query, which are passed last
   * to the constructor.
   */
  private final javax.inject.Provider<LoginValidationRequest.RegisterRequestParams> registerParamsProvider;

  public RegisterRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<LoginValidationRequest.RegisterRequestBody> registerBodyProvider,
      javax.inject.Provider<LoginValidationRequest.RegisterRequestParams> registerParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.registerBodyProvider = registerBodyProvider;
    this.registerParamsProvider = registerParamsProvider;
  }

  @Override
  public LoginValidationRequest get() {
    // The providers are queried left to right, and none of the results is cached here.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), registerBodyProvider.get(), registerParamsProvider.get());
  }

  public static RegisterRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<LoginValidationRequest.RegisterRequestBody> registerBodyProvider,
      javax.inject.Provider<LoginValidationRequest.RegisterRequestParams> registerParamsProvider) {
    return new RegisterRequestFactory(coroutineProvider, networkProvider, analyticsProvider, registerBodyProvider, registerParamsProvider);
  }

  public static LoginValidationRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      LoginValidationRequest.RegisterRequestBody registerBodyProvider,
      LoginValidationRequest.RegisterRequestParams registerParamsProvider) {
    // The argument order must match the constructor, with the body before the params.
    return new LoginValidationRequest(coroutineProvider, networkProvider, analyticsProvider, registerBodyProvider, registerParamsProvider);
  }
}
