/*
 * Lets the injector obtain an EntryState: get() pulls the current prefs store and condition map
 * from their providers and hands both to the module's provideFlagsProvider. The static create()
 * and provideFlagsProvider methods let callers build the factory, or call the module without one.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.xplat.common.KeyValueStoreProvider;

import java.util.Map;

import miterel.EntryState;
import miterel.Value;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EntryState from the key-value prefs and the condition map; each get() builds a new
 * one.
 */
public final class MiteRelModule_ProvideFlagsProviderFactory implements Factory<EntryState> {
  private final MiteRelModule module;

  private final Provider<KeyValueStoreProvider> prefsProvider;

  private final Provider<Map<String, Value>> paramsProvider;

  public MiteRelModule_ProvideFlagsProviderFactory(MiteRelModule module,
      Provider<KeyValueStoreProvider> prefsProvider, Provider<Map<String, Value>> paramsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public EntryState get() {
    // Both providers are queried on every call, so their own scoping decides whether the prefs
    // store and map are shared between EntryState instances.
    return provideFlagsProvider(module, prefsProvider.get(), paramsProvider.get());
  }

  public static MiteRelModule_ProvideFlagsProviderFactory create(MiteRelModule module,
      Provider<KeyValueStoreProvider> prefsProvider, Provider<Map<String, Value>> paramsProvider) {
    return new MiteRelModule_ProvideFlagsProviderFactory(module, prefsProvider, paramsProvider);
  }

  public static EntryState provideFlagsProvider(MiteRelModule instance,
      KeyValueStoreProvider prefs, Map<String, Value> params) {
    // checkNotNull turns a null return from the module into a NullPointerException here, so
    // consumers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideFlagsProvider(prefs, params));
  }
}
