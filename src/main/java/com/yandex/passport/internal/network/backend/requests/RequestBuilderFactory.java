/*
 * Dagger factory that builds a new CompleteStatusRequest.RequestFactory from the
 * BackendEndpointProvider and CommonBackendQuery resolved at each get(). AuthRequestFactory in
 * this package takes a provider of this type when building CompleteStatusRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class RequestBuilderFactory implements dagger.internal.Factory<CompleteStatusRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public RequestBuilderFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static RequestBuilderFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new RequestBuilderFactory(apiClientProvider, configProvider);
  }

  public static CompleteStatusRequest.RequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new CompleteStatusRequest.RequestFactory(apiClientProvider, configProvider);
  }

  @Override
  public CompleteStatusRequest.RequestFactory get() {
    // Both providers are asked again on every call, so each caller receives its own RequestFactory
    // object wrapping whatever instances the providers return.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
