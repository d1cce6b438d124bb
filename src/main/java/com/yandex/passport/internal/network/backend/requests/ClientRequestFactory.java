/*
 * Dagger factory that builds a new MagicLinkStatusRequest.RequestFactory from a
 * BackendEndpointProvider and a CommonBackendQuery, resolving both providers each time get() runs;
 * PagedRequestFactory in this package takes a provider of this type.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class ClientRequestFactory implements dagger.internal.Factory<MagicLinkStatusRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public ClientRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ClientRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new ClientRequestFactory(apiClientProvider, configProvider);
  }

  public static MagicLinkStatusRequest.RequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new MagicLinkStatusRequest.RequestFactory(apiClientProvider, configProvider);
  }

  @Override
  public MagicLinkStatusRequest.RequestFactory get() {
    // Both providers are queried on every call, endpoint provider first, so each result is a
    // separate object even when the underlying dependencies are shared.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
