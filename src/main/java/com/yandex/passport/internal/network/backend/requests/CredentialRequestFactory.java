/*
 * Dagger factory for GetCodeByCookieRequest.RequestFactory, the only builder type among these
 * factories that takes an EnvironmentCredentialsSource besides the endpoint provider and common
 * query. TokenRequestFactory2 in this package takes a provider of the type produced here.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Each get() builds a new GetCodeByCookieRequest.RequestFactory from the endpoint provider, common query
 * and EnvironmentCredentialsSource resolved at that moment.
 */
public final class CredentialRequestFactory implements dagger.internal.Factory<GetCodeByCookieRequest.RequestFactory> {
  private final javax.inject.Provider<BackendEndpointProvider> apiClientProvider;

  private final javax.inject.Provider<CommonBackendQuery> configProvider;

  /**
   * Source of the credentials passed as the third constructor argument; like the other two
   * providers it is read per get(), not at construction.
   */
  private final javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider;

  public CredentialRequestFactory(javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
    this.credentialsProvider = credentialsProvider;
  }

  public static CredentialRequestFactory create(
      javax.inject.Provider<BackendEndpointProvider> apiClientProvider,
      javax.inject.Provider<CommonBackendQuery> configProvider,
      javax.inject.Provider<EnvironmentCredentialsSource> credentialsProvider) {
    return new CredentialRequestFactory(apiClientProvider, configProvider, credentialsProvider);
  }

  public static GetCodeByCookieRequest.RequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider,
      EnvironmentCredentialsSource credentialsProvider) {
    // Static path for callers that already hold all three dependencies; the order must match the
    // RequestFactory constructor: endpoint provider, query, credentials.
    return new GetCodeByCookieRequest.RequestFactory(apiClientProvider, configProvider, credentialsProvider);
  }

  @Override
  public GetCodeByCookieRequest.RequestFactory get() {
    return newInstance(apiClientProvider.get(), configProvider.get(), credentialsProvider.get());
  }
}
