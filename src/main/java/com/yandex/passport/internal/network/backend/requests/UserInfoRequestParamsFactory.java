/*
 * Builds GetClientTokenByMasterTokenRequest.RequestFactory objects from a BackendEndpointProvider
 * and a CommonBackendQuery for UserInfoRequestFactory. get() reads the endpoint Provider, then the
 * query Provider, and newInstance passes both to the constructor, yielding a new object per call.
 * create() wraps the two providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class UserInfoRequestParamsFactory implements dagger.internal.Factory<GetClientTokenByMasterTokenRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public UserInfoRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GetClientTokenByMasterTokenRequest.RequestFactory get() {
    // Nothing is null-checked or cached. Each get() forwards whatever the two providers return.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static UserInfoRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new UserInfoRequestParamsFactory(environmentProvider, configProvider);
  }

  public static GetClientTokenByMasterTokenRequest.RequestFactory newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    // The endpoint comes first and the query second, as the constructor takes them.
    return new GetClientTokenByMasterTokenRequest.RequestFactory(environmentProvider, configProvider);
  }
}
