package com.yandex.passport.internal.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppBindReporter_Factory implements Factory<AppBindReporter> {
  private final Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;

  public AppBindReporter_Factory(Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    this.provideAnalyticsTrackerWrapperProvider = provideAnalyticsTrackerWrapperProvider;
  }

  @Override
  public AppBindReporter get() {
    return newInstance(provideAnalyticsTrackerWrapperProvider.get());
  }

  public static AppBindReporter_Factory create(Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    return new AppBindReporter_Factory(provideAnalyticsTrackerWrapperProvider);
  }

  public static AppBindReporter newInstance(AppAnalyticsTracker provideAnalyticsTrackerWrapper) {
    return new AppBindReporter(provideAnalyticsTrackerWrapper);
  }
}
