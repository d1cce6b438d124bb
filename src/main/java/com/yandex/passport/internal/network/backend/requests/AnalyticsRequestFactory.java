package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;

/**
 * The tracker is fetched from its provider on every get(), and each call wraps it in a new
 * ResultTransformer.
 */
public final class AnalyticsRequestFactory implements ni.e_2<GetClientTokenByMasterTokenRequest.ResultTransformer> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public AnalyticsRequestFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static AnalyticsRequestFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new AnalyticsRequestFactory(reporterProvider);
  }

  /**
   * Lets callers build the transformer directly, without a provider.
   */
  public static GetClientTokenByMasterTokenRequest.ResultTransformer newInstance(
      AppAnalyticsTracker reporterProvider) {
    return new GetClientTokenByMasterTokenRequest.ResultTransformer(reporterProvider);
  }

  @Override
  public GetClientTokenByMasterTokenRequest.ResultTransformer get() {
    return newInstance(reporterProvider.get());
  }
}
