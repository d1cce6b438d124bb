/*
 * Builds CommonBackendQuery objects from an analytics-identifier provider and an
 * application-details provider. get() pulls one value from each stored Provider and hands both to
 * newInstance, which calls the constructor. create() wraps the two providers. newInstance can also
 * be called directly with ready values.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;

public final class ApiConfigFactory implements dagger.internal.Factory<CommonBackendQuery> {
  /**
   * This Provider is queried once per get() call. Whether repeat calls share an instance depends
   * on how the Provider is bound.
   */
  private final javax.inject.Provider<AnalyticalIdentifiersProvider> analyticsProvider;

  private final javax.inject.Provider<ApplicationDetailsProvider> commonProvider;

  public ApiConfigFactory(javax.inject.Provider<AnalyticalIdentifiersProvider> analyticsProvider,
      javax.inject.Provider<ApplicationDetailsProvider> commonProvider) {
    this.analyticsProvider = analyticsProvider;
    this.commonProvider = commonProvider;
  }

  @Override
  public CommonBackendQuery get() {
    return newInstance(analyticsProvider.get(), commonProvider.get());
  }

  public static ApiConfigFactory create(
      javax.inject.Provider<AnalyticalIdentifiersProvider> analyticsProvider,
      javax.inject.Provider<ApplicationDetailsProvider> commonProvider) {
    return new ApiConfigFactory(analyticsProvider, commonProvider);
  }

  public static CommonBackendQuery newInstance(AnalyticalIdentifiersProvider analyticsProvider,
      ApplicationDetailsProvider commonProvider) {
    return new CommonBackendQuery(analyticsProvider, commonProvider);
  }
}
