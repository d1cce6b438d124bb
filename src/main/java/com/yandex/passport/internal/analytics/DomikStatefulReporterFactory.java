package com.yandex.passport.internal.analytics;

/**
 * Each get() builds a new DomikStatefulReporter from the AppAnalyticsTracker read at that moment.
 * Nothing is cached between calls.
 */
public final class DomikStatefulReporterFactory implements ni.e_2<DomikStatefulReporter> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public DomikStatefulReporterFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static DomikStatefulReporterFactory create(
      cl.a_2<AppAnalyticsTracker> reporterProvider) {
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
