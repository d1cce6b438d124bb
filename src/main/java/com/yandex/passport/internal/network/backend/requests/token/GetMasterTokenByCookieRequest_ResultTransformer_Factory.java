package com.yandex.passport.internal.network.backend.requests.token;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetMasterTokenByCookieRequest_ResultTransformer_Factory implements Factory<GetMasterTokenByCookieRequest.ResultTransformer> {
  private final Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;

  public GetMasterTokenByCookieRequest_ResultTransformer_Factory(Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    this.provideAnalyticsTrackerWrapperProvider = provideAnalyticsTrackerWrapperProvider;
  }

  @Override
  public GetMasterTokenByCookieRequest.ResultTransformer get() {
    return newInstance(provideAnalyticsTrackerWrapperProvider.get());
  }

  public static GetMasterTokenByCookieRequest_ResultTransformer_Factory create(Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    return new GetMasterTokenByCookieRequest_ResultTransformer_Factory(provideAnalyticsTrackerWrapperProvider);
  }

  public static GetMasterTokenByCookieRequest.ResultTransformer newInstance(AppAnalyticsTracker provideAnalyticsTrackerWrapper) {
    return new GetMasterTokenByCookieRequest.ResultTransformer(provideAnalyticsTrackerWrapper);
  }
}
