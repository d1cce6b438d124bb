/*
 * Builds DefaultBaseUrlDispatcher objects from the passport properties and a composite flag
 * resolver. get() reads both Providers, properties first, and passes the results to newInstance,
 * which runs the constructor. create() is the static way to wrap the providers.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.properties.PassportProperties;

public final class NetworkConfigFactory implements dagger.internal.Factory<DefaultBaseUrlDispatcher> {
  private final javax.inject.Provider<PassportProperties> propertiesProvider;

  private final javax.inject.Provider<CompositeFlagResolver> flagsProvider;

  public NetworkConfigFactory(javax.inject.Provider<PassportProperties> propertiesProvider,
      javax.inject.Provider<CompositeFlagResolver> flagsProvider) {
    this.propertiesProvider = propertiesProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public DefaultBaseUrlDispatcher get() {
    // Each call builds a new dispatcher, so results share only what the providers themselves
    // return.
    return newInstance(propertiesProvider.get(), flagsProvider.get());
  }

  public static NetworkConfigFactory create(javax.inject.Provider<PassportProperties> propertiesProvider,
      javax.inject.Provider<CompositeFlagResolver> flagsProvider) {
    return new NetworkConfigFactory(propertiesProvider, flagsProvider);
  }

  public static DefaultBaseUrlDispatcher newInstance(PassportProperties properties,
      CompositeFlagResolver flags) {
    return new DefaultBaseUrlDispatcher(properties, flags);
  }
}
