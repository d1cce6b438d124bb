/*
 * Dagger factory that builds a new CountrySuggestionRequest.LoginParams from the
 * BackendEndpointProvider and CommonBackendQuery resolved at each get(). LoginRequestFactory in
 * this package takes a provider of this type to construct CountrySuggestionRequest.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class ErrorRequestFactory implements dagger.internal.Factory<CountrySuggestionRequest.LoginParams> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public ErrorRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ErrorRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new ErrorRequestFactory(apiClientProvider, configProvider);
  }

  public static CountrySuggestionRequest.LoginParams newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new CountrySuggestionRequest.LoginParams(apiClientProvider, configProvider);
  }

  @Override
  public CountrySuggestionRequest.LoginParams get() {
    // Both dependencies are fetched afresh on every call and passed in the order the LoginParams
    // constructor expects: endpoint provider, then query.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
