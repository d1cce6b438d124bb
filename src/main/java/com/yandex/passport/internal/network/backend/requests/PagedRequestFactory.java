/*
 * Dagger factory for MagicLinkStatusRequest. Besides the shared dispatcher, transport and
 * result-reporter providers, it takes a provider of
 * MagicLinkStatusRequest.MagicLinkStatusTransformer (the type ModelRequestFactory yields) and one
 * of MagicLinkStatusRequest.RequestFactory (the type ClientRequestFactory yields). Each get()
 * resolves all five and passes them to the request constructor through newInstance, so a fresh
 * request is built per call.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

public final class PagedRequestFactory implements dagger.internal.Factory<MagicLinkStatusRequest> {
  private final javax.inject.Provider<CoroutineDispatchers> coroutineProvider;

  private final javax.inject.Provider<OkHttpRequestUseCase> transportProvider;

  private final javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider;

  /**
   * Yields the MagicLinkStatusTransformer passed as the request's fourth constructor argument.
   */
  private final javax.inject.Provider<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider;

  /**
   * Yields the MagicLinkStatusRequest.RequestFactory passed as the last constructor argument.
   */
  private final javax.inject.Provider<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider;

  public PagedRequestFactory(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider,
      javax.inject.Provider<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.cacheProvider = cacheProvider;
    this.cacheKeyProvider = cacheKeyProvider;
  }

  public static PagedRequestFactory create(
      javax.inject.Provider<CoroutineDispatchers> coroutineProvider,
      javax.inject.Provider<OkHttpRequestUseCase> transportProvider,
      javax.inject.Provider<ResultAnalyticsReporter> analyticsProvider,
      javax.inject.Provider<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider,
      javax.inject.Provider<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider) {
    return new PagedRequestFactory(coroutineProvider, transportProvider, analyticsProvider, cacheProvider, cacheKeyProvider);
  }

  public static MagicLinkStatusRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      MagicLinkStatusRequest.MagicLinkStatusTransformer cacheProvider,
      MagicLinkStatusRequest.RequestFactory cacheKeyProvider) {
    // Argument order matches the MagicLinkStatusRequest constructor: dispatchers, transport,
    // reporter, transformer, request factory; no checks are made here.
    return new MagicLinkStatusRequest(coroutineProvider, transportProvider, analyticsProvider, cacheProvider, cacheKeyProvider);
  }

  @Override
  public MagicLinkStatusRequest get() {
    // Each provider is called once per get(), in field order, so whether any dependency is shared
    // across requests rests entirely with the providers.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), cacheProvider.get(), cacheKeyProvider.get());
  }
}
