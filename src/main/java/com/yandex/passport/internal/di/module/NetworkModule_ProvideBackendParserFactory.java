package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import com.yandex.passport.internal.network.ApiResponseParser;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideBackendParserFactory implements Factory<ApiResponseParser> {
  private final NetworkModule module;

  private final Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider;

  private final Provider<TimeProvider> provideClockProvider;

  public NetworkModule_ProvideBackendParserFactory(NetworkModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider, Provider<TimeProvider> provideClockProvider) {
    this.module = module;
    this.provideAnalyticsTrackerWrapperProvider = provideAnalyticsTrackerWrapperProvider;
    this.provideClockProvider = provideClockProvider;
  }

  @Override
  public ApiResponseParser get() {
    return newInstance(module, provideAnalyticsTrackerWrapperProvider.get(), provideClockProvider.get());
  }

  public static NetworkModule_ProvideBackendParserFactory create(NetworkModule module, Provider<AppAnalyticsTracker> provideAnalyticsTrackerWrapperProvider, Provider<TimeProvider> provideClockProvider) {
    return new NetworkModule_ProvideBackendParserFactory(module, provideAnalyticsTrackerWrapperProvider, provideClockProvider);
  }

  public static ApiResponseParser newInstance(NetworkModule instance, AppAnalyticsTracker provideAnalyticsTrackerWrapper, TimeProvider provideClock) {
    return instance.provideBackendParser(provideAnalyticsTrackerWrapper, provideClock);
  }
}
