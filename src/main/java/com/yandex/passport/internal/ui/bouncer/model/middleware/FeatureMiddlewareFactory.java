/*
 * Builds ShowMansionMiddleware from an MviLoginFeature and PassportProperties, both drawn from
 * injected providers. get resolves the two providers in that order and passes them to newInstance,
 * which makes the only constructor call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.features.MviLoginFeature;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;

public final class FeatureMiddlewareFactory implements Factory<ShowMansionMiddleware> {
  /**
   * Holds the MviLoginFeature source, which fills the first constructor argument, with
   * PassportProperties second.
   */
  private final Provider<MviLoginFeature> featureFlagsProvider;
  private final Provider<PassportProperties> propertiesProvider;
  public FeatureMiddlewareFactory(Provider<MviLoginFeature> featureFlagsProvider,
      Provider<PassportProperties> propertiesProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static FeatureMiddlewareFactory create(Provider<MviLoginFeature> featureFlagsProvider,
      Provider<PassportProperties> propertiesProvider) {
    return new FeatureMiddlewareFactory(featureFlagsProvider, propertiesProvider);
  }

  public static ShowMansionMiddleware newInstance(MviLoginFeature featureFlags,
      PassportProperties properties) {
    return new ShowMansionMiddleware(featureFlags, properties);
  }

  @Override
  public ShowMansionMiddleware get() {
    // Resolves the feature provider before the properties provider, and returns a new
    // ShowMansionMiddleware every time because nothing is cached.
    return newInstance(featureFlagsProvider.get(), propertiesProvider.get());
  }
}
