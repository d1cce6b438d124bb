/*
 * Dagger factory for GetCodeByCookieRequest. It combines the shared dispatcher, OkHttp transport
 * and result-reporter providers with providers of GetCodeByCookieResultTransformer (the type
 * SimpleRequestFactory yields) and GetCodeByCookieRequest.RequestFactory (the type
 * CredentialRequestFactory yields). Each get() resolves all five and calls the request constructor
 * via newInstance, so every call produces a new request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class TokenRequestFactory2 implements dagger.internal.Factory<GetCodeByCookieRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Yields the result transformer passed as the request's fourth constructor argument.
   */
  private final javax.inject.Provider<GetCodeByCookieRequest.GetCodeByCookieResultTransformer> storageProvider;

  /**
   * Yields the GetCodeByCookieRequest.RequestFactory passed last, a builder whose constructor also
   * takes an EnvironmentCredentialsSource.
   */
  private final javax.inject.Provider<GetCodeByCookieRequest.RequestFactory> credentialsProvider;

  public TokenRequestFactory2(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetCodeByCookieRequest.GetCodeByCookieResultTransformer> storageProvider,
      javax.inject.Provider<GetCodeByCookieRequest.RequestFactory> credentialsProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.storageProvider = storageProvider;
    this.credentialsProvider = credentialsProvider;
  }

  public static TokenRequestFactory2 create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<GetCodeByCookieRequest.GetCodeByCookieResultTransformer> storageProvider,
      javax.inject.Provider<GetCodeByCookieRequest.RequestFactory> credentialsProvider) {
    return new TokenRequestFactory2(coroutineProvider, transportProvider, analyticsProvider, storageProvider, credentialsProvider);
  }

  public static GetCodeByCookieRequest newInstance(
      CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider,
      ResultAnalyticsReporter analyticsProvider,
      GetCodeByCookieRequest.GetCodeByCookieResultTransformer storageProvider,
      GetCodeByCookieRequest.RequestFactory credentialsProvider) {
    // Argument order must follow the GetCodeByCookieRequest constructor: dispatchers, transport,
    // reporter, transformer, request factory; no validation happens here.
    return new GetCodeByCookieRequest(coroutineProvider, transportProvider, analyticsProvider, storageProvider, credentialsProvider);
  }

  @Override
  public GetCodeByCookieRequest get() {
    // All five providers are called once per invocation in field order; if any throws, the
    // exception propagates and no request is created.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), storageProvider.get(), credentialsProvider.get());
  }
}
