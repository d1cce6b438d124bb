/*
 * Supplies the NetworkConfig that the module builds, calling provideNetworkConfig afresh on each
 * get() with no inputs.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiteRelModule_ProvideNetworkConfigFactory implements Factory<NetworkConfig> {
  private final MiteRelModule module;

  public MiteRelModule_ProvideNetworkConfigFactory(MiteRelModule module) {
    this.module = module;
  }

  @Override
  public NetworkConfig get() {
    return provideNetworkConfig(module);
  }

  public static MiteRelModule_ProvideNetworkConfigFactory create(MiteRelModule module) {
    return new MiteRelModule_ProvideNetworkConfigFactory(module);
  }

  public static NetworkConfig provideNetworkConfig(MiteRelModule instance) {
    // checkNotNull throws NullPointerException if the module yields no config, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideNetworkConfig());
  }
}
