package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBaseOkHttpUseCaseFactory implements Factory<BaseOkHttpUseCase> {
  private final NetworkModule module;

  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private final Provider<OkHttpClient> provideOkHttpClientProvider;

  public NetworkModule_ProvideBaseOkHttpUseCaseFactory(NetworkModule module, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpClient> provideOkHttpClientProvider) {
    this.module = module;
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
    this.provideOkHttpClientProvider = provideOkHttpClientProvider;
  }

  @Override
  public BaseOkHttpUseCase get() {
    return newInstance(module, provideCoroutineDispatchersProvider.get(), provideOkHttpClientProvider.get());
  }

  public static NetworkModule_ProvideBaseOkHttpUseCaseFactory create(NetworkModule module, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider, Provider<OkHttpClient> provideOkHttpClientProvider) {
    return new NetworkModule_ProvideBaseOkHttpUseCaseFactory(module, provideCoroutineDispatchersProvider, provideOkHttpClientProvider);
  }

  public static BaseOkHttpUseCase newInstance(NetworkModule instance, CoroutineDispatchers provideCoroutineDispatchers, OkHttpClient provideOkHttpClient) {
    return instance.provideBaseOkHttpUseCase(provideCoroutineDispatchers, provideOkHttpClient);
  }
}
