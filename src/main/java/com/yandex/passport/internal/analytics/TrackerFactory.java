/*
 * Supplies TrackEventReporter instances to dagger. The get method resolves the AppAnalyticsTracker
 * provider, and newInstance wraps the tracker in a newly constructed reporter.
 */
package com.yandex.passport.internal.analytics;

public final class TrackerFactory implements dagger.internal.Factory<TrackEventReporter> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public TrackerFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static TrackerFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new TrackerFactory(reporterProvider);
  }

  public static TrackEventReporter newInstance(AppAnalyticsTracker reporterProvider) {
    return new TrackEventReporter(reporterProvider);
  }

  @Override
  public TrackEventReporter get() {
    // Nothing is cached, so each call returns a separate reporter.
    return newInstance(reporterProvider.get());
  }
}
