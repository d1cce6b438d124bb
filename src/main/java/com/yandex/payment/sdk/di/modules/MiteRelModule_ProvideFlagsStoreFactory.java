/*
 * Supplies FlagStorage by delegating each get() to the module's provideFlagsStore, with no
 * dependencies of its own.
 */
package com.yandex.payment.sdk.di.modules;

import miterel.FlagStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvideFlagsStoreFactory implements Factory<FlagStorage> {
  private final MiteRelModule module;

  public MiteRelModule_ProvideFlagsStoreFactory(MiteRelModule module) {
    this.module = module;
  }

  @Override
  public FlagStorage get() {
    return provideFlagsStore(module);
  }

  public static MiteRelModule_ProvideFlagsStoreFactory create(MiteRelModule module) {
    return new MiteRelModule_ProvideFlagsStoreFactory(module);
  }

  public static FlagStorage provideFlagsStore(MiteRelModule instance) {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.provideFlagsStore());
  }
}
