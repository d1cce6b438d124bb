package com.yandex.passport.internal.core.announcing;

import android.content.Context;
import com.yandex.passport.common.TimeProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnnouncementBroadcaster_Factory implements Factory<AnnouncementBroadcaster> {
  private final Provider<Context> setApplicationContextProvider;

  private final Provider<TimeProvider> provideClockProvider;

  private final Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider;

  public AnnouncementBroadcaster_Factory(Provider<Context> setApplicationContextProvider, Provider<TimeProvider> provideClockProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideClockProvider = provideClockProvider;
    this.provideEventReporterProvider = provideEventReporterProvider;
  }

  @Override
  public AnnouncementBroadcaster get() {
    return newInstance(setApplicationContextProvider.get(), provideClockProvider.get(), provideEventReporterProvider.get());
  }

  public static AnnouncementBroadcaster_Factory create(Provider<Context> setApplicationContextProvider, Provider<TimeProvider> provideClockProvider, Provider<com.yandex.passport.internal.analytics.PassportAnalyticsReporter> provideEventReporterProvider) {
    return new AnnouncementBroadcaster_Factory(setApplicationContextProvider, provideClockProvider, provideEventReporterProvider);
  }

  public static AnnouncementBroadcaster newInstance(Context setApplicationContext, TimeProvider provideClock, com.yandex.passport.internal.analytics.PassportAnalyticsReporter provideEventReporter) {
    return new AnnouncementBroadcaster(setApplicationContext, provideClock, provideEventReporter);
  }
}
