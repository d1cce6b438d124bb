package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.BackendEndpointProvider;
import com.yandex.passport.internal.network.CommonBackendQuery;

/**
 * Supplies a new SettingsRequest.SettingsSource per get(), from the endpoint provider and common
 * query resolved at that moment.
 */
public final class NetworkRequestFactory implements ni.e_2<SettingsRequest.SettingsSource> {
  private final cl.a_2<BackendEndpointProvider> apiClientProvider;

  private final cl.a_2<CommonBackendQuery> configProvider;

  public NetworkRequestFactory(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configProvider = configProvider;
  }

  public static NetworkRequestFactory create(cl.a_2<BackendEndpointProvider> apiClientProvider,
      cl.a_2<CommonBackendQuery> configProvider) {
    return new NetworkRequestFactory(apiClientProvider, configProvider);
  }

  /**
   * Static path for callers that already hold both values. The two types differ, so the compiler
   * checks their order.
   */
  public static SettingsRequest.SettingsSource newInstance(
      BackendEndpointProvider apiClientProvider, CommonBackendQuery configProvider) {
    return new SettingsRequest.SettingsSource(apiClientProvider, configProvider);
  }

  @Override
  public SettingsRequest.SettingsSource get() {
    return newInstance(apiClientProvider.get(), configProvider.get());
  }
}
