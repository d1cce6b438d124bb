package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.flags.experiments.ExperimentsFilter;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideExperimentsHolderFactory implements Factory<ExperimentsStorage> {
  private final PassportDependencyModule module;

  private final Provider<Context> setApplicationContextProvider;

  private final Provider<TimeProvider> provideClockProvider;

  private final Provider<ExperimentsFilter> experimentsFilterProvider;

  public PassportDependencyModule_ProvideExperimentsHolderFactory(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<TimeProvider> provideClockProvider, Provider<ExperimentsFilter> experimentsFilterProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
    this.provideClockProvider = provideClockProvider;
    this.experimentsFilterProvider = experimentsFilterProvider;
  }

  @Override
  public ExperimentsStorage get() {
    return newInstance(module, setApplicationContextProvider.get(), provideClockProvider.get(), experimentsFilterProvider.get());
  }

  public static PassportDependencyModule_ProvideExperimentsHolderFactory create(PassportDependencyModule module, Provider<Context> setApplicationContextProvider, Provider<TimeProvider> provideClockProvider, Provider<ExperimentsFilter> experimentsFilterProvider) {
    return new PassportDependencyModule_ProvideExperimentsHolderFactory(module, setApplicationContextProvider, provideClockProvider, experimentsFilterProvider);
  }

  public static ExperimentsStorage newInstance(PassportDependencyModule instance, Context setApplicationContext, TimeProvider provideClock, ExperimentsFilter experimentsFilter) {
    return instance.provideExperimentsHolder(setApplicationContext, provideClock, experimentsFilter);
  }
}
