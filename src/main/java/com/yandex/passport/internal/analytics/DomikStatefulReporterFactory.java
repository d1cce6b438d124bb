/*
 * Supplies DomikStatefulReporter instances to dagger from one AppAnalyticsTracker provider. The
 * get method resolves the tracker, and newInstance wraps it in a new reporter, so each call yields
 * a separate reporter over whatever tracker the provider returns.
 */
package com.yandex.passport.internal.analytics;

public final class DomikStatefulReporterFactory implements dagger.internal.Factory<DomikStatefulReporter> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public DomikStatefulReporterFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static DomikStatefulReporterFactory create(
      javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new DomikStatefulReporterFactory(reporterProvider);
  }

  public static DomikStatefulReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new DomikStatefulReporter(reporterProvider);
  }

  @Override
  public DomikStatefulReporter get() {
    return newInstance(reporterProvider.get());
  }
}
