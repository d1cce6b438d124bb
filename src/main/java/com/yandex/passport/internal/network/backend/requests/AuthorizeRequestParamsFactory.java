package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the SmsCodeVerificationRequestFactory that AuthorizeRequestFactory passes into
 * SmsCodeVerificationRequest. It is built from the endpoint provider and the common query.
 */
public final class AuthorizeRequestParamsFactory implements ni.e_2<SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory> {
  private final cl.a_2<BackendEndpointProvider> environmentProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public AuthorizeRequestParamsFactory(cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory get() {
    // Both suppliers are read per call, so each get() returns a distinct factory.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static AuthorizeRequestParamsFactory create(
      cl.a_2<BackendEndpointProvider> environmentProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new AuthorizeRequestParamsFactory(environmentProvider, configProvider);
  }

  public static SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory newInstance(
      BackendEndpointProvider environmentProvider, CommonBackendQuery configProvider) {
    return new SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory(environmentProvider, configProvider);
  }
}
