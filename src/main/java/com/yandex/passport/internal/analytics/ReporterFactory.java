package com.yandex.passport.internal.analytics;

/**
 * Each get() builds a new PassportEventReporter around the AppAnalyticsTracker read from
 * reporterProvider at call time.
 */
public final class ReporterFactory implements ni.e_2<PassportEventReporter> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public ReporterFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static ReporterFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new ReporterFactory(reporterProvider);
  }

  public static PassportEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new PassportEventReporter(reporterProvider);
  }

  @Override
  public PassportEventReporter get() {
    return newInstance(reporterProvider.get());
  }
}
