package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Builds a ClientCredentialsPerformer from PassportProperties and an AnalyticsHelper. Both are
 * fetched inside get(), properties first. If that fetch throws, the helper is never requested and
 * nothing is built.
 */
public final class AnalyticsPerformerFactory implements ni.e_2<ClientCredentialsPerformer> {
  private final cl.a_2<PassportProperties> propertiesProvider;

  private final cl.a_2<AnalyticsHelper> analyticsTrackerProvider;

  public AnalyticsPerformerFactory(
      cl.a_2<PassportProperties> propertiesProvider,
      cl.a_2<AnalyticsHelper> analyticsTrackerProvider
  ) {
    this.propertiesProvider = propertiesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static AnalyticsPerformerFactory create(
      cl.a_2<PassportProperties> propertiesProvider,
      cl.a_2<AnalyticsHelper> analyticsTrackerProvider
  ) {
    return new AnalyticsPerformerFactory(propertiesProvider, analyticsTrackerProvider);
  }

  public static ClientCredentialsPerformer newInstance(PassportProperties properties,
                                                       AnalyticsHelper analyticsTracker) {
    return new ClientCredentialsPerformer(properties, analyticsTracker);
  }

  @Override
  public ClientCredentialsPerformer get() {
    return this.newInstance(propertiesProvider.get(), analyticsTrackerProvider.get());
  }
}
