/*
 * Supplies PassportEventReporter instances to dagger. The get method resolves the stored
 * AppAnalyticsTracker provider, and newInstance builds a new reporter around that tracker.
 */
package com.yandex.passport.internal.analytics;

public final class ReporterFactory implements dagger.internal.Factory<PassportEventReporter> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public ReporterFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static ReporterFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new ReporterFactory(reporterProvider);
  }

  public static PassportEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new PassportEventReporter(reporterProvider);
  }

  @Override
  public PassportEventReporter get() {
    // Every call builds a new reporter; only the tracker may be shared between reporters.
    return newInstance(reporterProvider.get());
  }
}
