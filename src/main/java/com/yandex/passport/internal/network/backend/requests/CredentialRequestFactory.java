package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource;
import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Each get() builds a new GetCodeByCookieRequestFactory from the endpoint provider, common query
 * and EnvironmentCredentialsSource resolved at that moment.
 */
public final class CredentialRequestFactory implements ni.e_2<GetCodeByCookieRequest.GetCodeByCookieRequestFactory> {
  private final cl.a_2<BackendEndpointProvider> apiClientProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  private final cl.a_2<EnvironmentCredentialsSource> credentialsProvider;

  public CredentialRequestFactory(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider,
      cl.a_2<EnvironmentCredentialsSource> credentialsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
    // Providers are stored without null checks; a null one throws NullPointerException only when
    // get() runs.
    this.credentialsProvider = credentialsProvider;
  }

  public static CredentialRequestFactory create(
      cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider,
      cl.a_2<EnvironmentCredentialsSource> credentialsProvider) {
    return new CredentialRequestFactory(apiClientProvider, configProvider, credentialsProvider);
  }

  /**
   * Argument order matches the target constructor; the three types differ, so a swap does not
   * compile.
   */
  public static GetCodeByCookieRequest.GetCodeByCookieRequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider,
      EnvironmentCredentialsSource credentialsProvider) {
    return new GetCodeByCookieRequest.GetCodeByCookieRequestFactory(apiClientProvider, configProvider, credentialsProvider);
  }

  @Override
  public GetCodeByCookieRequest.GetCodeByCookieRequestFactory get() {
    return newInstance(apiClientProvider.get(), configProvider.get(), credentialsProvider.get());
  }
}
