/*
 * get() reads the endpoint Provider, then the query Provider, and passes both through newInstance
 * to the RequestFactory constructor, so each call yields a distinct object. create() builds this
 * factory from the two providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the AuthXTokenRequest.RequestFactory that ApiRequestFactory passes into each AuthXTokenRequest.
 * Its inputs are the endpoint provider and the common query.
 */
public final class ApiRequestParamsFactory implements dagger.internal.Factory<AuthXTokenRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public ApiRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthXTokenRequest.RequestFactory get() {
    // Neither value is null-checked. Both go to the constructor exactly as the Providers return
    // them.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static ApiRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new ApiRequestParamsFactory(environmentProvider, configProvider);
  }

  public static AuthXTokenRequest.RequestFactory newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    // The endpoint provider goes first and the common query second, matching the constructor.
    return new AuthXTokenRequest.RequestFactory(environmentProvider, configProvider);
  }
}
