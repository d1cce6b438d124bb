package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideEventReporterFactory implements Factory<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> {
  private final PassportDependencyModule module;

  private final Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;

  public PassportDependencyModule_ProvideEventReporterFactory(PassportDependencyModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    this.module = module;
    this.provideAnalyticsTrackerWrapperProvider = provideAnalyticsTrackerWrapperProvider;
  }

  @Override
  public com.yandex.passport.internal.analytics.PassportAnalyticsReporter get() {
    return newInstance(module, provideAnalyticsTrackerWrapperProvider.get());
  }

  public static PassportDependencyModule_ProvideEventReporterFactory create(PassportDependencyModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider) {
    return new PassportDependencyModule_ProvideEventReporterFactory(module, provideAnalyticsTrackerWrapperProvider);
  }

  public static com.yandex.passport.internal.analytics.PassportAnalyticsReporter newInstance(PassportDependencyModule instance, AppAnalyticsTracker provideAnalyticsTrackerWrapper) {
    return instance.provideEventReporter(provideAnalyticsTrackerWrapper);
  }
}
