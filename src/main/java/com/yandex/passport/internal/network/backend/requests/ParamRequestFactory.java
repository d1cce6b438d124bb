/*
 * Dagger factory producing the SuggestedLanguageRequest.RequestFactory type, which
 * ProfileRequestFactory in this package takes a provider of when it builds
 * SuggestedLanguageRequest. It stores two providers and reads them only inside get().
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies a new SuggestedLanguageRequest.RequestFactory per get(), from the endpoint provider and common
 * query resolved at that call.
 */
public final class ParamRequestFactory implements dagger.internal.Factory<SuggestedLanguageRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public ParamRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ParamRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new ParamRequestFactory(apiClientProvider, configProvider);
  }

  public static SuggestedLanguageRequest.RequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    // Usable without providers when both dependencies are at hand; the order is endpoint provider,
    // then common query, as the RequestFactory constructor expects.
    return new SuggestedLanguageRequest.RequestFactory(apiClientProvider, configProvider);
  }

  @Override
  public SuggestedLanguageRequest.RequestFactory get() {
    // The endpoint provider is resolved before the query on each call.
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
