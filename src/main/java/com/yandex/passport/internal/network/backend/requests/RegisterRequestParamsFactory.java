package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the RegisterRequestParams for RegisterRequestFactory, built from the endpoint provider
 * and the common query.
 */
public final class RegisterRequestParamsFactory implements ni.e_2<LoginValidationRequest.RegisterRequestParams> {
  private final cl.a_2<BackendEndpointProvider> environmentProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public RegisterRequestParamsFactory(cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LoginValidationRequest.RegisterRequestParams get() {
    // Each call creates a new params object; the suppliers are consulted only here.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static RegisterRequestParamsFactory create(
      cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new RegisterRequestParamsFactory(environmentProvider, configProvider);
  }

  public static LoginValidationRequest.RegisterRequestParams newInstance(BackendEndpointProvider environmentProvider,
      CommonBackendQuery configProvider) {
    return new LoginValidationRequest.RegisterRequestParams(environmentProvider, configProvider);
  }
}
