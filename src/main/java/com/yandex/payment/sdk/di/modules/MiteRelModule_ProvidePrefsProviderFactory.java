/*
 * Supplies the KeyValueStoreProvider returned by the module's providePrefsProvider; get() takes no
 * inputs and delegates straight through, wrapping the result in a null check.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.KeyValueStoreProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvidePrefsProviderFactory implements Factory<KeyValueStoreProvider> {
  private final MiteRelModule module;

  public MiteRelModule_ProvidePrefsProviderFactory(MiteRelModule module) {
    this.module = module;
  }

  @Override
  public KeyValueStoreProvider get() {
    return providePrefsProvider(module);
  }

  public static MiteRelModule_ProvidePrefsProviderFactory create(MiteRelModule module) {
    return new MiteRelModule_ProvidePrefsProviderFactory(module);
  }

  public static KeyValueStoreProvider providePrefsProvider(MiteRelModule instance) {
    // A null store provider throws NullPointerException here rather than reaching the code that
    // injects it.
    return Preconditions.checkNotNull(instance.providePrefsProvider());
  }
}
