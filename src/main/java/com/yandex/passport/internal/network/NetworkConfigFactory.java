package com.yandex.passport.internal.network;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.properties.PassportProperties;

/**
 * Builds a DefaultBaseUrlDispatcher from the properties and the flags. Each get() constructs a new
 * one.
 */
public final class NetworkConfigFactory implements ni.e_2<DefaultBaseUrlDispatcher> {
  private final cl.a_2<PassportProperties> propertiesProvider;

  private final cl.a_2<CompositeFlagResolver> flagsProvider;

  public NetworkConfigFactory(cl.a_2<PassportProperties> propertiesProvider,
      cl.a_2<CompositeFlagResolver> flagsProvider) {
    this.propertiesProvider = propertiesProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public DefaultBaseUrlDispatcher get() {
    // Both suppliers are read here, at call time. The constructor only stores them.
    return newInstance(propertiesProvider.get(), flagsProvider.get());
  }

  public static NetworkConfigFactory create(cl.a_2<PassportProperties> propertiesProvider,
      cl.a_2<CompositeFlagResolver> flagsProvider) {
    return new NetworkConfigFactory(propertiesProvider, flagsProvider);
  }

  public static DefaultBaseUrlDispatcher newInstance(PassportProperties properties,
      CompositeFlagResolver flags) {
    return new DefaultBaseUrlDispatcher(properties, flags);
  }
}
