/*
 * Builds the OkHttpRequestUseCase by passing the CoroutineDispatchers and BaseOkHttpUseCase from
 * its providers to NetworkModule.provideNetworkUseCase. get resolves both on every call, and
 * create mirrors the constructor.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.network.BaseOkHttpUseCase;
import com.yandex.passport.common.network.OkHttpRequestUseCase;

public final class NetworkConfigFactory implements dagger.internal.Factory<OkHttpRequestUseCase> {
  private final NetworkModule module;

  private final javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final javax.inject.Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider;

  public NetworkConfigFactory(NetworkModule module,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider) {
    this.module = module;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.baseOkHttpUseCaseProvider = baseOkHttpUseCaseProvider;
  }

  @Override
  public OkHttpRequestUseCase get() {
    // The dispatchers are resolved before the base use case, following argument order. If the
    // dispatchers provider throws, the BaseOkHttpUseCase provider is never called.
    return provideNetworkConfig(module, coroutineDispatchersProvider.get(), baseOkHttpUseCaseProvider.get());
  }

  public static NetworkConfigFactory create(NetworkModule module,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<BaseOkHttpUseCase> baseOkHttpUseCaseProvider) {
    return new NetworkConfigFactory(module, coroutineDispatchersProvider, baseOkHttpUseCaseProvider);
  }

  public static OkHttpRequestUseCase provideNetworkConfig(NetworkModule module,
      CoroutineDispatchers coroutineDispatchers, BaseOkHttpUseCase baseOkHttpUseCase) {
    // The static method's name differs from the module method it calls, provideNetworkUseCase. A
    // null from that method becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkUseCase(coroutineDispatchers, baseOkHttpUseCase));
  }
}
