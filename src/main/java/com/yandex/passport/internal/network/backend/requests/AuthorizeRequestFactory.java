package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds an SmsCodeVerificationRequest; the Authorize name does not match the product. Besides the
 * usual dispatchers, HTTP use case and reporter, it takes an ErrorResultTransformer.
 */
public final class AuthorizeRequestFactory implements ni.e_2<SmsCodeVerificationRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> networkProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Named as a body supplier, but it holds the ErrorResultTransformer, which
   * AuthorizeRequestBodyFactory produces.
   */
  private final cl.a_2<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider;

  /**
   * Holds the request's own factory, which AuthorizeRequestParamsFactory produces.
   */
  private final cl.a_2<SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory> authorizeParamsProvider;

  public AuthorizeRequestFactory(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider,
      cl.a_2<SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory> authorizeParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.authorizeBodyProvider = authorizeBodyProvider;
    this.authorizeParamsProvider = authorizeParamsProvider;
  }

  @Override
  public SmsCodeVerificationRequest get() {
    // The transformer goes before the request factory, matching the constructor order. Each call
    // builds a new request.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), authorizeBodyProvider.get(), authorizeParamsProvider.get());
  }

  public static AuthorizeRequestFactory create(cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> networkProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider,
      cl.a_2<SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory> authorizeParamsProvider) {
    return new AuthorizeRequestFactory(coroutineProvider, networkProvider, analyticsProvider, authorizeBodyProvider, authorizeParamsProvider);
  }

  public static SmsCodeVerificationRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      SmsCodeVerificationRequest.ErrorResultTransformer authorizeBodyProvider,
      SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory authorizeParamsProvider) {
    return new SmsCodeVerificationRequest(coroutineProvider, networkProvider, analyticsProvider, authorizeBodyProvider, authorizeParamsProvider);
  }
}
