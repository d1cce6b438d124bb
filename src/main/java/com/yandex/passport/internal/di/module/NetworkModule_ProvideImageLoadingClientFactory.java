package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.requester.BitmapLoader;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideImageLoadingClientFactory implements Factory<BitmapLoader> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> provideOkHttpClientProvider;

  public NetworkModule_ProvideImageLoadingClientFactory(NetworkModule module, Provider<OkHttpClient> provideOkHttpClientProvider) {
    this.module = module;
    this.provideOkHttpClientProvider = provideOkHttpClientProvider;
  }

  @Override
  public BitmapLoader get() {
    return newInstance(module, provideOkHttpClientProvider.get());
  }

  public static NetworkModule_ProvideImageLoadingClientFactory create(NetworkModule module, Provider<OkHttpClient> provideOkHttpClientProvider) {
    return new NetworkModule_ProvideImageLoadingClientFactory(module, provideOkHttpClientProvider);
  }

  public static BitmapLoader newInstance(NetworkModule instance, OkHttpClient provideOkHttpClient) {
    return instance.provideHttpRequester(provideOkHttpClient);
  }
}
