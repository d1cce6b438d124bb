/*
 * Supplies ActivityEventReporter instances to dagger. Each get resolves the stored
 * AppAnalyticsTracker provider and passes the tracker to newInstance, which constructs a new
 * reporter.
 */
package com.yandex.passport.internal.analytics;

public final class EventLoggerFactory implements dagger.internal.Factory<ActivityEventReporter> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public EventLoggerFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EventLoggerFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new EventLoggerFactory(reporterProvider);
  }

  public static ActivityEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new ActivityEventReporter(reporterProvider);
  }

  @Override
  public ActivityEventReporter get() {
    // No instance is kept, so every call returns a fresh reporter.
    return newInstance(reporterProvider.get());
  }
}
