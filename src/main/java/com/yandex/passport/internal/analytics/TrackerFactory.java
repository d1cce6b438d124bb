package com.yandex.passport.internal.analytics;

/**
 * Each get() builds a new TrackEventReporter around the AppAnalyticsTracker read from
 * reporterProvider at call time.
 */
public final class TrackerFactory implements ni.e_2<TrackEventReporter> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public TrackerFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static TrackerFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new TrackerFactory(reporterProvider);
  }

  public static TrackEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new TrackEventReporter(reporterProvider);
  }

  @Override
  public TrackEventReporter get() {
    return newInstance(reporterProvider.get());
  }
}
