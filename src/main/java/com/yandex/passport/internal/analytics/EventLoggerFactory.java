package com.yandex.passport.internal.analytics;

/**
 * Each get() creates a new ActivityEventReporter around the AppAnalyticsTracker that
 * reporterProvider returns at call time.
 */
public final class EventLoggerFactory implements ni.e_2<ActivityEventReporter> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public EventLoggerFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EventLoggerFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new EventLoggerFactory(reporterProvider);
  }

  public static ActivityEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new ActivityEventReporter(reporterProvider);
  }

  @Override
  public ActivityEventReporter get() {
    return newInstance(reporterProvider.get());
  }
}
