/*
 * Dagger factory that builds a new SettingsRequest.SettingsSource from the BackendEndpointProvider
 * and CommonBackendQuery resolved on each get(). ConfigRequestFactory in this package takes a
 * provider of this type when building SettingsRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class NetworkRequestFactory implements dagger.internal.Factory<SettingsRequest.SettingsSource> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public NetworkRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static NetworkRequestFactory create(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new NetworkRequestFactory(apiClientProvider, configProvider);
  }

  public static SettingsRequest.SettingsSource newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    // Lets callers holding both dependencies skip the providers; argument order is endpoint
    // provider, then query.
    return new SettingsRequest.SettingsSource(apiClientProvider, configProvider);
  }

  @Override
  public SettingsRequest.SettingsSource get() {
    // Nothing is cached: each call asks both providers again and returns a separate
    // SettingsSource.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
