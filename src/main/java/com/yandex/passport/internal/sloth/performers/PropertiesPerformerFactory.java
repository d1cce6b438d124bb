/*
 * Builds GetXTokenClientIdPerformer objects from PassportProperties, the same dependency type
 * AnalyticsPerformerFactory uses; get() resolves the provider and hands the result to the static
 * newInstance().
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.properties.PassportProperties;

public final class PropertiesPerformerFactory implements dagger.internal.Factory<GetXTokenClientIdPerformer> {
  private final javax.inject.Provider<PassportProperties> propertiesProvider;

  public PropertiesPerformerFactory(javax.inject.Provider<PassportProperties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  public static PropertiesPerformerFactory create(javax.inject.Provider<PassportProperties> propertiesProvider) {
    return new PropertiesPerformerFactory(propertiesProvider);
  }

  public static GetXTokenClientIdPerformer newInstance(PassportProperties properties) {
    return new GetXTokenClientIdPerformer(properties);
  }

  @Override
  public GetXTokenClientIdPerformer get() {
    // The properties are fetched on each call, and a new performer is constructed each time.
    return this.newInstance(propertiesProvider.get());
  }
}
