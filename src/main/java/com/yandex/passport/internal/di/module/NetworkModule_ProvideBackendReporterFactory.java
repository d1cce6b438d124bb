package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideBackendReporterFactory implements Factory<ResultAnalyticsReporter> {
  private final NetworkModule module;

  private final Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;

  public NetworkModule_ProvideBackendReporterFactory(NetworkModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    this.module = module;
    this.provideAnalyticsTrackerWrapperProvider = provideAnalyticsTrackerWrapperProvider;
  }

  @Override
  public ResultAnalyticsReporter get() {
    return newInstance(module, provideAnalyticsTrackerWrapperProvider.get());
  }

  public static NetworkModule_ProvideBackendReporterFactory create(NetworkModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    return new NetworkModule_ProvideBackendReporterFactory(module, provideAnalyticsTrackerWrapperProvider);
  }

  public static ResultAnalyticsReporter newInstance(NetworkModule instance, AppAnalyticsTracker provideAnalyticsTrackerWrapper) {
    return instance.provideBackendReporter(provideAnalyticsTrackerWrapper);
  }
}
