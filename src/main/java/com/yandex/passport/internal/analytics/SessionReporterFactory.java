package com.yandex.passport.internal.analytics;

/**
 * Each get() creates a new SocialAuthAnalytics around the AppAnalyticsTracker that
 * reporterProvider returns at call time.
 */
public final class SessionReporterFactory implements ni.e_2<SocialAuthAnalytics> {
  private final cl.a_2<AppAnalyticsTracker> reporterProvider;

  public SessionReporterFactory(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static SessionReporterFactory create(cl.a_2<AppAnalyticsTracker> reporterProvider) {
    return new SessionReporterFactory(reporterProvider);
  }

  public static SocialAuthAnalytics newInstance(AppAnalyticsTracker reporterProvider) {
    return new SocialAuthAnalytics(reporterProvider);
  }

  @Override
  public SocialAuthAnalytics get() {
    return newInstance(reporterProvider.get());
  }
}
