/*
 * Supplies the LibraryBuildConfig from a BaseModule. Several other factories in this package take
 * a provider of it, so a null here, which checkNotNull turns into a NullPointerException, also
 * stops those factories when they fetch the config.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideLibraryBuildConfigFactory implements Factory<LibraryBuildConfig> {
  private final BaseModule module;

  public BaseModule_ProvideLibraryBuildConfigFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public LibraryBuildConfig get() {
    return provideLibraryBuildConfig(module);
  }

  public static BaseModule_ProvideLibraryBuildConfigFactory create(BaseModule module) {
    return new BaseModule_ProvideLibraryBuildConfigFactory(module);
  }

  public static LibraryBuildConfig provideLibraryBuildConfig(BaseModule instance) {
    return Preconditions.checkNotNull(instance.provideLibraryBuildConfig());
  }
}
