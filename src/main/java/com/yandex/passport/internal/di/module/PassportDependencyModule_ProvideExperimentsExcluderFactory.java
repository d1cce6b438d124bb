package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.flags.experiments.ExperimentsExcluder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideExperimentsExcluderFactory implements Factory<ExperimentsExcluder> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  public PassportDependencyModule_ProvideExperimentsExcluderFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public ExperimentsExcluder get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static PassportDependencyModule_ProvideExperimentsExcluderFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider) {
    return new PassportDependencyModule_ProvideExperimentsExcluderFactory(module, setApplicationContextProvider);
  }

  public static ExperimentsExcluder newInstance(PassportDependencyModule instance, Context setApplicationContext) {
    return instance.provideExperimentsConfig(setApplicationContext);
  }
}
