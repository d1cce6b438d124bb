package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds a LoginValidationRequest from the dispatchers, HTTP use case, reporter, a body and
 * params. The Register names do not match the request type.
 */
public final class RegisterRequestFactory implements ni.e_2<LoginValidationRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> networkProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Filled by RegisterRequestBodyFactory, whose shared instance hands out a new body per get().
   */
  private final cl.a_2<LoginValidationRequest.RegisterRequestBody> registerBodyProvider;

  /**
   * Filled by RegisterRequestParamsFactory.
   */
  private final cl.a_2<LoginValidationRequest.RegisterRequestParams> registerParamsProvider;

  public RegisterRequestFactory(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<LoginValidationRequest.RegisterRequestBody> registerBodyProvider,
      cl.a_2<LoginValidationRequest.RegisterRequestParams> registerParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.registerBodyProvider = registerBodyProvider;
    this.registerParamsProvider = registerParamsProvider;
  }

  @Override
  public LoginValidationRequest get() {
    // Body precedes params, as the LoginValidationRequest constructor expects.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), registerBodyProvider.get(), registerParamsProvider.get());
  }

  public static RegisterRequestFactory create(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<LoginValidationRequest.RegisterRequestBody> registerBodyProvider,
      cl.a_2<LoginValidationRequest.RegisterRequestParams> registerParamsProvider) {
    return new RegisterRequestFactory(coroutineProvider, networkProvider, analyticsProvider, registerBodyProvider, registerParamsProvider);
  }

  public static LoginValidationRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      LoginValidationRequest.RegisterRequestBody registerBodyProvider,
      LoginValidationRequest.RegisterRequestParams registerParamsProvider) {
    return new LoginValidationRequest(coroutineProvider, networkProvider, analyticsProvider, registerBodyProvider, registerParamsProvider);
  }
}
