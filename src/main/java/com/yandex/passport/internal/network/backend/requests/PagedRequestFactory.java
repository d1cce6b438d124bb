package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.OkHttpRequestUseCase;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;

/**
 * Builds a new MagicLinkStatusRequest on every get(). Nothing is resolved at construction, so a
 * null provider only fails then, with a NullPointerException.
 */
public final class PagedRequestFactory implements ni.e_2<MagicLinkStatusRequest> {
  private final cl.a_2<CoroutineDispatchers> coroutineProvider;

  private final cl.a_2<OkHttpRequestUseCase> transportProvider;

  private final cl.a_2<ResultAnalyticsReporter> analyticsProvider;

  private final cl.a_2<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider;

  private final cl.a_2<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider;

  public PagedRequestFactory(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider,
      cl.a_2<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider
  ) {
    this.coroutineProvider = coroutineProvider;
    this.transportProvider = transportProvider;
    this.analyticsProvider = analyticsProvider;
    this.cacheProvider = cacheProvider;
    this.cacheKeyProvider = cacheKeyProvider;
  }

  public static PagedRequestFactory create(
      cl.a_2<CoroutineDispatchers> coroutineProvider,
      cl.a_2<OkHttpRequestUseCase> transportProvider,
      cl.a_2<ResultAnalyticsReporter> analyticsProvider,
      cl.a_2<MagicLinkStatusRequest.MagicLinkStatusTransformer> cacheProvider,
      cl.a_2<MagicLinkStatusRequest.RequestFactory> cacheKeyProvider) {
    return new PagedRequestFactory(coroutineProvider, transportProvider, analyticsProvider, cacheProvider, cacheKeyProvider);
  }

  /**
   * Takes resolved values in MagicLinkStatusRequest's constructor order. The five types are
   * distinct, so swapping two fails to compile.
   */
  public static MagicLinkStatusRequest newInstance(CoroutineDispatchers coroutineProvider,
      OkHttpRequestUseCase transportProvider, ResultAnalyticsReporter analyticsProvider,
      MagicLinkStatusRequest.MagicLinkStatusTransformer cacheProvider,
      MagicLinkStatusRequest.RequestFactory cacheKeyProvider) {
    return new MagicLinkStatusRequest(coroutineProvider, transportProvider, analyticsProvider, cacheProvider, cacheKeyProvider);
  }

  @Override
  public MagicLinkStatusRequest get() {
    // Arguments evaluate left to right, so providers are resolved in field order, with the
    // transformer before the request factory.
    return newInstance(coroutineProvider.get(), transportProvider.get(), analyticsProvider.get(), cacheProvider.get(), cacheKeyProvider.get());
  }
}
