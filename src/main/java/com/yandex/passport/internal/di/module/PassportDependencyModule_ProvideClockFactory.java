package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.TimeProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportDependencyModule_ProvideClockFactory implements Factory<TimeProvider> {
  private final PassportDependencyModule module;

  public PassportDependencyModule_ProvideClockFactory(PassportDependencyModule module) {
    this.module = module;
  }

  @Override
  public TimeProvider get() {
    return newInstance(module);
  }

  public static PassportDependencyModule_ProvideClockFactory create(PassportDependencyModule module) {
    return new PassportDependencyModule_ProvideClockFactory(module);
  }

  public static TimeProvider newInstance(PassportDependencyModule instance) {
    return instance.provideClock();
  }
}
