package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Wraps PassportProperties in a GetXTokenClientIdPerformer. The properties are fetched when get()
 * runs, not when the factory is created, and each call builds anew.
 */
public final class PropertiesPerformerFactory implements ni.e_2<GetXTokenClientIdPerformer> {
  private final cl.a_2<PassportProperties> propertiesProvider;

  public PropertiesPerformerFactory(cl.a_2<PassportProperties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  public static PropertiesPerformerFactory create(cl.a_2<PassportProperties> propertiesProvider) {
    return new PropertiesPerformerFactory(propertiesProvider);
  }

  public static GetXTokenClientIdPerformer newInstance(PassportProperties properties) {
    return new GetXTokenClientIdPerformer(properties);
  }

  @Override
  public GetXTokenClientIdPerformer get() {
    return this.newInstance(propertiesProvider.get());
  }
}
