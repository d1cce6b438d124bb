/*
 * Produces a NetworkClient by resolving a NetworkConfig from its provider and passing it to the
 * module's provideNetwork; each get() repeats both steps.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.xplat.common.NetworkClient;
import com.yandex.xplat.common.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvideNetworkFactory implements Factory<NetworkClient> {
  private final MiteRelModule module;

  /**
   * Read only inside get(), so a config provider that returns a new object each time yields a
   * client built on a fresh config.
   */
  private final Provider<NetworkConfig> networkConfigProvider;

  public MiteRelModule_ProvideNetworkFactory(MiteRelModule module,
      Provider<NetworkConfig> networkConfigProvider) {
    this.module = module;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public NetworkClient get() {
    return provideNetwork(module, networkConfigProvider.get());
  }

  public static MiteRelModule_ProvideNetworkFactory create(MiteRelModule module,
      Provider<NetworkConfig> networkConfigProvider) {
    return new MiteRelModule_ProvideNetworkFactory(module, networkConfigProvider);
  }

  public static NetworkClient provideNetwork(MiteRelModule instance, NetworkConfig networkConfig) {
    // A null client from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNull(instance.provideNetwork(networkConfig));
  }
}
