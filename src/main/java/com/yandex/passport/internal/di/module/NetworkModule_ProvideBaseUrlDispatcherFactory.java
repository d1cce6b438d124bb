package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.DefaultBaseUrlDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkModule_ProvideBaseUrlDispatcherFactory implements Factory<BaseUrlDispatcher> {
  private final NetworkModule module;

  private final Provider<DefaultBaseUrlDispatcher> baseUrlDispatcherImplProvider;

  public NetworkModule_ProvideBaseUrlDispatcherFactory(NetworkModule module, Provider<DefaultBaseUrlDispatcher> baseUrlDispatcherImplProvider) {
    this.module = module;
    this.baseUrlDispatcherImplProvider = baseUrlDispatcherImplProvider;
  }

  @Override
  public BaseUrlDispatcher get() {
    return newInstance(module, baseUrlDispatcherImplProvider.get());
  }

  public static NetworkModule_ProvideBaseUrlDispatcherFactory create(NetworkModule module, Provider<DefaultBaseUrlDispatcher> baseUrlDispatcherImplProvider) {
    return new NetworkModule_ProvideBaseUrlDispatcherFactory(module, baseUrlDispatcherImplProvider);
  }

  public static BaseUrlDispatcher newInstance(NetworkModule instance, DefaultBaseUrlDispatcher baseUrlDispatcherImpl) {
    return instance.bindBaseUrlDispatcher(baseUrlDispatcherImpl);
  }
}
