package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds an AuthorizeByPasswordRequest; the Confirm name does not match. It takes the usual
 * dispatchers, HTTP use case and reporter, plus a result transformer and a request factory.
 */
public final class ConfirmRequestFactory implements ni.e_2<AuthorizeByPasswordRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> networkProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named for a body, but it holds the ResultTransformer.
   */
  private final cl.a_2<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider;

  private final cl.a_2<AuthorizeByPasswordRequest.RequestFactory> paramsProvider;

  public ConfirmRequestFactory(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider,
      cl.a_2<AuthorizeByPasswordRequest.RequestFactory> paramsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.bodyProvider = bodyProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AuthorizeByPasswordRequest get() {
    // The transformer precedes the request factory, matching the AuthorizeByPasswordRequest
    // constructor. Each call builds a new request.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), bodyProvider.get(), paramsProvider.get());
  }

  public static ConfirmRequestFactory create(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<AuthorizeByPasswordRequest.ResultTransformer> bodyProvider,
      cl.a_2<AuthorizeByPasswordRequest.RequestFactory> paramsProvider) {
    return new ConfirmRequestFactory(coroutineProvider, networkProvider, analyticsProvider, bodyProvider, paramsProvider);
  }

  public static AuthorizeByPasswordRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      AuthorizeByPasswordRequest.ResultTransformer bodyProvider,
      AuthorizeByPasswordRequest.RequestFactory paramsProvider) {
    return new AuthorizeByPasswordRequest(coroutineProvider, networkProvider, analyticsProvider, bodyProvider, paramsProvider);
  }
}
