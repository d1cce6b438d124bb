/*
 * Supplies SocialAuthAnalytics instances to dagger. Each get pulls an AppAnalyticsTracker from the
 * stored provider and passes it to newInstance, which constructs the analytics object.
 */
package com.yandex.passport.internal.analytics;

public final class SessionReporterFactory implements dagger.internal.Factory<SocialAuthAnalytics> {
  private final javax.inject.Provider<AppAnalyticsTracker> reporterProvider;

  public SessionReporterFactory(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static SessionReporterFactory create(javax.inject.Provider<AppAnalyticsTracker> reporterProvider) {
    return new SessionReporterFactory(reporterProvider);
  }

  /**
   * Lets callers that already hold a tracker build the object without going through a provider.
   */
  public static SocialAuthAnalytics newInstance(AppAnalyticsTracker reporterProvider) {
    return new SocialAuthAnalytics(reporterProvider);
  }

  @Override
  public SocialAuthAnalytics get() {
    return newInstance(reporterProvider.get());
  }
}
