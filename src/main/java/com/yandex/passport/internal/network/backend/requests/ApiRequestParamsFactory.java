package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the AuthXTokenRequestFactory that ApiRequestFactory passes into each AuthXTokenRequest.
 * Its inputs are the endpoint provider and the common query.
 */
public final class ApiRequestParamsFactory implements ni.e_2<AuthXTokenRequest.AuthXTokenRequestFactory> {
  private final cl.a_2<BackendEndpointProvider> environmentProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public ApiRequestParamsFactory(cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthXTokenRequest.AuthXTokenRequestFactory get() {
    // Each call creates a new factory; nothing is cached.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static ApiRequestParamsFactory create(
      cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new ApiRequestParamsFactory(environmentProvider, configProvider);
  }

  public static AuthXTokenRequest.AuthXTokenRequestFactory newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    return new AuthXTokenRequest.AuthXTokenRequestFactory(environmentProvider, configProvider);
  }
}
