package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineDispatchersImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProvideCoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  private final Provider<CoroutineDispatchersImpl> implProvider;

  public ProvideCoroutineDispatchersFactory(Provider<CoroutineDispatchersImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public CoroutineDispatchers get() {
    return newInstance(implProvider.get());
  }

  public static ProvideCoroutineDispatchersFactory create(Provider<CoroutineDispatchersImpl> implProvider) {
    return new ProvideCoroutineDispatchersFactory(implProvider);
  }

  public static CoroutineDispatchers newInstance(CoroutineDispatchersImpl impl) {
    return CoroutineModule.INSTANCE.provideCoroutineDispatcher(impl);
  }
}
