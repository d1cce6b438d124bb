package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideAnalyticalIdentifiersFactory implements Factory<AnalyticalIdentifiersProvider> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  private final Provider<CoroutineScopes> provideCoroutineScopesProvider;

  private final Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  public PassportDependencyModule_ProvideAnalyticalIdentifiersFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<CoroutineScopes> provideCoroutineScopesProvider, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideCoroutineScopesProvider = provideCoroutineScopesProvider;
    this.provideCoroutineDispatchersProvider = provideCoroutineDispatchersProvider;
  }

  @Override
  public AnalyticalIdentifiersProvider get() {
    return newInstance(module, setApplicationContextProvider.get(), provideCoroutineScopesProvider.get(), provideCoroutineDispatchersProvider.get());
  }

  public static PassportDependencyModule_ProvideAnalyticalIdentifiersFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<CoroutineScopes> provideCoroutineScopesProvider, Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider) {
    return new PassportDependencyModule_ProvideAnalyticalIdentifiersFactory(module, setApplicationContextProvider, provideCoroutineScopesProvider, provideCoroutineDispatchersProvider);
  }

  public static AnalyticalIdentifiersProvider newInstance(PassportDependencyModule instance, Context setApplicationContext, CoroutineScopes provideCoroutineScopes, CoroutineDispatchers provideCoroutineDispatchers) {
    return instance.provideIdentifiersProvider(setApplicationContext, provideCoroutineScopes, provideCoroutineDispatchers);
  }
}
