package com.yandex.passport.internal.analytics;

/**
 * Each get() wraps whatever AppAnalyticsTracker the held reporterProvider returns at that moment
 * in a new UserEventReporter.
 */
public final class EventReporterFactory implements ni.e_2<UserEventReporter> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public EventReporterFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EventReporterFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new EventReporterFactory(reporterProvider);
  }

  public static UserEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new UserEventReporter(reporterProvider);
  }

  @Override
  public UserEventReporter get() {
    return newInstance(reporterProvider.get());
  }
}
