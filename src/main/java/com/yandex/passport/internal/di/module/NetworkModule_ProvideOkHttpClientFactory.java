package com.yandex.passport.internal.di.module;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    this.module = module;
    this.setPropertiesProvider = setPropertiesProvider;
  }

  @Override
  public OkHttpClient get() {
    return newInstance(module, setPropertiesProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, setPropertiesProvider);
  }

  public static OkHttpClient newInstance(NetworkModule instance, com.yandex.passport.internal.properties.PassportProperties setProperties) {
    return instance.provideOkHttpClient(setProperties);
  }
}
