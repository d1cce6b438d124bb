package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Each get() resolves both providers and wraps them in a new
 * MagicLinkStatusRequest.RequestFactory; construction only stores the providers.
 */
public final class ClientRequestFactory implements ni.e_2<MagicLinkStatusRequest.RequestFactory> {
  private final cl.a_2<BackendEndpointProvider> apiClientProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public ClientRequestFactory(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    // Stored unchecked; a null provider fails with a NullPointerException at get(), not here.
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static ClientRequestFactory create(
      cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new ClientRequestFactory(apiClientProvider, configProvider);
  }

  public static MagicLinkStatusRequest.RequestFactory newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new MagicLinkStatusRequest.RequestFactory(apiClientProvider, configProvider);
  }

  @Override
  public MagicLinkStatusRequest.RequestFactory get() {
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
