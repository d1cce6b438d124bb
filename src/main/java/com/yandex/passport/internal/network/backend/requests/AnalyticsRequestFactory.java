/*
 * Dagger factory that builds a new GetClientTokenByMasterTokenRequest.ResultTransformer on each
 * get(), handing it the AppAnalyticsTracker the provider yields at that moment.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;

public final class AnalyticsRequestFactory implements dagger.internal.Factory<GetClientTokenByMasterTokenRequest.ResultTransformer> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public AnalyticsRequestFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static AnalyticsRequestFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new AnalyticsRequestFactory(reporterProvider);
  }

  public static GetClientTokenByMasterTokenRequest.ResultTransformer newInstance(
      AppAnalyticsTracker reporterProvider) {
    return new GetClientTokenByMasterTokenRequest.ResultTransformer(reporterProvider);
  }

  @Override
  public GetClientTokenByMasterTokenRequest.ResultTransformer get() {
    // The tracker is fetched from its provider on every call rather than kept here, so whether
    // transformers share one tracker depends on how that provider is scoped.
    return newInstance(reporterProvider.get());
  }
}
