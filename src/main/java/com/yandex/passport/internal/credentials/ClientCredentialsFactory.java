/*
 * Builds EnvironmentCredentialsSource instances from injected PassportProperties: get() reads the
 * properties provider on each call and constructs a new source through newInstance.
 */
package com.yandex.passport.internal.credentials;

import com.yandex.passport.internal.properties.PassportProperties;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientCredentialsFactory implements Factory<EnvironmentCredentialsSource> {
  private final Provider<PassportProperties> propertiesProvider;

  public ClientCredentialsFactory(Provider<PassportProperties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  public static ClientCredentialsFactory create(Provider<PassportProperties> propertiesProvider) {
    return new ClientCredentialsFactory(propertiesProvider);
  }

  /**
   * Static entry point for building a source from properties already at hand, without a provider.
   */
  public static EnvironmentCredentialsSource newInstance(PassportProperties properties) {
    return new EnvironmentCredentialsSource(properties);
  }

  @Override
  public EnvironmentCredentialsSource get() {
    return newInstance(propertiesProvider.get());
  }
}
