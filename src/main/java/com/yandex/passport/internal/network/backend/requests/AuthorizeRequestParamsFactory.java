/*
 * get() fetches the endpoint provider and the common query from the stored Providers, in that
 * order, and newInstance passes them to the RequestFactory constructor, so every call builds a
 * separate object. create() is the static entry point that wraps both providers.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies the SmsCodeVerificationRequest.RequestFactory that AuthorizeRequestFactory passes into
 * SmsCodeVerificationRequest. It is built from the endpoint provider and the common query.
 */
public final class AuthorizeRequestParamsFactory implements dagger.internal.Factory<SmsCodeVerificationRequest.RequestFactory> {
  /**
   * This Provider is queried on every get(), and its value is passed on without checks.
   */
  private final javax.inject.Provider<BackendEndpointProvider> environmentProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  public AuthorizeRequestParamsFactory(javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    this.environmentProvider = environmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SmsCodeVerificationRequest.RequestFactory get() {
    // Nothing is cached, so two get() calls give two RequestFactory instances even when the
    // providers return the same inputs.
    return newInstance(environmentProvider.get(), configProvider.get());
  }

  public static AuthorizeRequestParamsFactory create(
      javax.inject.Provider<BackendEndpointProvider> environmentProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider) {
    return new AuthorizeRequestParamsFactory(environmentProvider, configProvider);
  }

  public static SmsCodeVerificationRequest.RequestFactory newInstance(
      BackendEndpointProvider environmentProvider, CommonBackendQuery configProvider) {
    return new SmsCodeVerificationRequest.RequestFactory(environmentProvider, configProvider);
  }
}
