package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.client.AuthApiClient;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.client.FrontendClient;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class NetworkModule_ProvideBackendClientChooserFactory implements Factory<EnvironmentClients> {
  private final NetworkModule module;

  private final Provider<Map<Integer, AuthApiClient>> mapOfIntegerAndBackendClientProvider;

  private final Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider;

  public NetworkModule_ProvideBackendClientChooserFactory(NetworkModule module, Provider<Map<Integer, AuthApiClient>> mapOfIntegerAndBackendClientProvider, Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider) {
    this.module = module;
    this.mapOfIntegerAndBackendClientProvider = mapOfIntegerAndBackendClientProvider;
    this.mapOfIntegerAndFrontendClientProvider = mapOfIntegerAndFrontendClientProvider;
  }

  @Override
  public EnvironmentClients get() {
    return newInstance(module, mapOfIntegerAndBackendClientProvider.get(), mapOfIntegerAndFrontendClientProvider.get());
  }

  public static NetworkModule_ProvideBackendClientChooserFactory create(NetworkModule module, Provider<Map<Integer, AuthApiClient>> mapOfIntegerAndBackendClientProvider, Provider<Map<Integer, FrontendClient>> mapOfIntegerAndFrontendClientProvider) {
    return new NetworkModule_ProvideBackendClientChooserFactory(module, mapOfIntegerAndBackendClientProvider, mapOfIntegerAndFrontendClientProvider);
  }

  public static EnvironmentClients newInstance(NetworkModule instance, Map<Integer, AuthApiClient> mapOfIntegerAndBackendClient, Map<Integer, FrontendClient> mapOfIntegerAndFrontendClient) {
    return instance.provideClientMap(mapOfIntegerAndBackendClient, mapOfIntegerAndFrontendClient);
  }
}
