/*
 * Supplies UserEventReporter instances to dagger. The get method asks the stored provider for an
 * AppAnalyticsTracker, and newInstance wraps that tracker in a new reporter.
 */
package com.yandex.passport.internal.analytics;

public final class EventReporterFactory implements dagger.internal.Factory<UserEventReporter> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public EventReporterFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static EventReporterFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new EventReporterFactory(reporterProvider);
  }

  /**
   * In this method, reporterProvider is the resolved tracker itself, not a provider.
   */
  public static UserEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new UserEventReporter(reporterProvider);
  }

  @Override
  public UserEventReporter get() {
    return newInstance(reporterProvider.get());
  }
}
