/*
 * Builds SmsCodeVerificationRequest objects from five inputs: coroutine dispatchers, an
 * OkHttpRequestUseCase, a ResultAnalyticsReporter, an ErrorResultTransformer from
 * AuthorizeRequestBodyFactory and a RequestFactory from AuthorizeRequestParamsFactory. get() reads
 * each stored Provider once, in field order, and passes the values to newInstance, which calls the
 * constructor, so every get() returns a new request. create() builds this factory from the five
 * providers. newInstance lets callers that already hold the values skip the providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class AuthorizeRequestFactory implements dagger.internal.Factory<SmsCodeVerificationRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> networkProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Despite the field name, this Provider yields the ErrorResultTransformer, not a request body.
   */
  private final javax.inject.Provider<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider;

  /**
   * This Provider is read on each get(). The RequestFactory it yields is the last constructor
   * argument.
   */
  private final javax.inject.Provider<SmsCodeVerificationRequest.RequestFactory> authorizeParamsProvider;

  public AuthorizeRequestFactory(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider,
      javax.inject.Provider<SmsCodeVerificationRequest.RequestFactory> authorizeParamsProvider) {
    this.coroutineProvider = coroutineProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
    this.authorizeBodyProvider = authorizeBodyProvider;
    this.authorizeParamsProvider = authorizeParamsProvider;
  }

  @Override
  public SmsCodeVerificationRequest get() {
    // All five providers are queried on every call, left to right. None of the results is kept in
    // this factory.
    return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), authorizeBodyProvider.get(), authorizeParamsProvider.get());
  }

  public static AuthorizeRequestFactory create(javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> networkProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<SmsCodeVerificationRequest.ErrorResultTransformer> authorizeBodyProvider,
      javax.inject.Provider<SmsCodeVerificationRequest.RequestFactory> authorizeParamsProvider) {
    return new AuthorizeRequestFactory(coroutineProvider, networkProvider, analyticsProvider, authorizeBodyProvider, authorizeParamsProvider);
  }

  public static SmsCodeVerificationRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase networkProvider, ResultAnalyticsReporter analyticsProvider,
      SmsCodeVerificationRequest.ErrorResultTransformer authorizeBodyProvider,
      SmsCodeVerificationRequest.RequestFactory authorizeParamsProvider) {
    // The arguments must stay in the constructor's order: dispatchers, network use case, reporter,
    // transformer, request factory.
    return new SmsCodeVerificationRequest(coroutineProvider, networkProvider, analyticsProvider, authorizeBodyProvider, authorizeParamsProvider);
  }
}
