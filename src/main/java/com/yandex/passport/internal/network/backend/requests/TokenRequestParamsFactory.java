/*
 * Builds GetChildrenInfoRequest.RequestFactory objects from a BackendEndpointProvider and a
 * CommonBackendQuery for TokenRequestFactory. get() reads the endpoint Provider, then the query
 * Provider, and newInstance passes both to the constructor, so each call yields a distinct object.
 * create() wraps the two providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class TokenRequestParamsFactory implements dagger.internal.Factory<GetChildrenInfoRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public TokenRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GetChildrenInfoRequest.RequestFactory get() {
    // Neither value is null-checked. Values go to the constructor as the providers return them,
    // and nothing is cached.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static TokenRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new TokenRequestParamsFactory(environmentProvider, configProvider);
  }

  public static GetChildrenInfoRequest.RequestFactory newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    return new GetChildrenInfoRequest.RequestFactory(environmentProvider, configProvider);
  }
}
