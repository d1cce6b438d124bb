package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies a new CountrySuggestionRequest.LoginParams per get(); both providers are resolved at
 * that call, never at construction.
 */
public final class ErrorRequestFactory implements ni.e_2<CountrySuggestionRequest.LoginParams> {
  private final cl.a_2<BackendEndpointProvider> apiClientProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public ErrorRequestFactory(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    // Stored unchecked; a null provider throws NullPointerException on get(), not here.
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ErrorRequestFactory create(
      cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new ErrorRequestFactory(apiClientProvider, configProvider);
  }

  public static CountrySuggestionRequest.LoginParams newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new CountrySuggestionRequest.LoginParams(apiClientProvider, configProvider);
  }

  @Override
  public CountrySuggestionRequest.LoginParams get() {
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
