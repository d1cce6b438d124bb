/*
 * Builds a FlagsRepository from a NetworkClient and a FlagStorage. get() resolves both providers
 * and passes them to the module's provideFlagsSync, and the static helpers offer the same path for
 * direct construction.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.xplat.common.NetworkClient;

import miterel.FlagStorage;
import miterel.FlagsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvideFlagsSyncFactory implements Factory<FlagsRepository> {
  private final MiteRelModule module;

  private final Provider<NetworkClient> networkProvider;

  /**
   * Only the provider is held; the storage itself is fetched at each get(), not at construction.
   */
  private final Provider<FlagStorage> flagsStoreProvider;

  public MiteRelModule_ProvideFlagsSyncFactory(MiteRelModule module,
      Provider<NetworkClient> networkProvider, Provider<FlagStorage> flagsStoreProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.flagsStoreProvider = flagsStoreProvider;
  }

  @Override
  public FlagsRepository get() {
    // The network client is resolved before the store, matching the order of provideFlagsSync's
    // parameters.
    return provideFlagsSync(module, networkProvider.get(), flagsStoreProvider.get());
  }

  public static MiteRelModule_ProvideFlagsSyncFactory create(MiteRelModule module,
      Provider<NetworkClient> networkProvider, Provider<FlagStorage> flagsStoreProvider) {
    return new MiteRelModule_ProvideFlagsSyncFactory(module, networkProvider, flagsStoreProvider);
  }

  public static FlagsRepository provideFlagsSync(MiteRelModule instance, NetworkClient network,
      FlagStorage flagsStore) {
    // Rejects a null repository from the module with NullPointerException.
    return Preconditions.checkNotNull(instance.provideFlagsSync(network, flagsStore));
  }
}
