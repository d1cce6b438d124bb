/*
 * Dagger factory that creates a new AuthorizeByPasswordRequest.RequestFactory for each get() from
 * the BackendEndpointProvider and CommonBackendQuery its providers return at that time. The
 * matching ResultTransformer for the same request comes from NoArgRequestFactory, which needs no
 * dependencies.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class DataRequestFactory implements dagger.internal.Factory<AuthorizeByPasswordRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> networkProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public DataRequestFactory(
      javax.inject.Provider<BackendEndpointProvider> networkProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider
  ) {
    this.networkProvider = networkProvider;
    this.configProvider = configProvider;
  }

  public static DataRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> networkProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new DataRequestFactory(networkProvider, configProvider);
  }

  public static AuthorizeByPasswordRequest.RequestFactory newInstance(BackendEndpointProvider networkProvider,
      CommonBackendQuery configProvider) {
    return new AuthorizeByPasswordRequest.RequestFactory(networkProvider, configProvider);
  }

  @Override
  public AuthorizeByPasswordRequest.RequestFactory get() {
    // No instance is kept between calls; both providers are asked again each time, network first,
    // then config.
    return newInstance(networkProvider.get(), configProvider.get());
  }
}
