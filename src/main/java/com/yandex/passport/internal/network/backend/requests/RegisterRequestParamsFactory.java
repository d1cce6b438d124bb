/*
 * Builds LoginValidationRequest.RegisterRequestParams from a BackendEndpointProvider and a
 * CommonBackendQuery for RegisterRequestFactory. get() reads the endpoint Provider, then the query
 * Provider, and passes both through newInstance to the constructor, so each call yields a separate
 * params object. create() wraps the two providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

public final class RegisterRequestParamsFactory implements dagger.internal.Factory<LoginValidationRequest.RegisterRequestParams> {
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public RegisterRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LoginValidationRequest.RegisterRequestParams get() {
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static RegisterRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new RegisterRequestParamsFactory(environmentProvider, configProvider);
  }

  public static LoginValidationRequest.RegisterRequestParams newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    // The names end in Provider, but these are resolved values. The endpoint comes first and the
    // query second, as the constructor takes them.
    return new LoginValidationRequest.RegisterRequestParams(environmentProvider, configProvider);
  }
}
