/*
 * Dagger factory producing ClientCredentialsPerformer from PassportProperties and an
 * AnalyticsHelper. The two providers stay unresolved until get(), which fetches the properties and
 * then the analytics helper and passes both to newInstance(); each call results in a new
 * performer.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.PassportProperties;

public final class AnalyticsPerformerFactory implements dagger.internal.Factory<ClientCredentialsPerformer> {
  private final javax.inject.Provider<PassportProperties> propertiesProvider;

  private final javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider;

  public AnalyticsPerformerFactory(
      javax.inject.Provider<PassportProperties> propertiesProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider
  ) {
    this.propertiesProvider = propertiesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static AnalyticsPerformerFactory create(
      javax.inject.Provider<PassportProperties> propertiesProvider,
      javax.inject.Provider<AnalyticsHelper> analyticsTrackerProvider
  ) {
    return new AnalyticsPerformerFactory(propertiesProvider, analyticsTrackerProvider);
  }

  /**
   * Usable without providers when both dependencies are at hand; argument order matches the
   * ClientCredentialsPerformer constructor.
   */
  public static ClientCredentialsPerformer newInstance(PassportProperties properties,
                                                       AnalyticsHelper analyticsTracker) {
    return new ClientCredentialsPerformer(properties, analyticsTracker);
  }

  @Override
  public ClientCredentialsPerformer get() {
    // PassportProperties is fetched first; if that throws, the AnalyticsHelper provider is never
    // called.
    return this.newInstance(propertiesProvider.get(), analyticsTrackerProvider.get());
  }
}
