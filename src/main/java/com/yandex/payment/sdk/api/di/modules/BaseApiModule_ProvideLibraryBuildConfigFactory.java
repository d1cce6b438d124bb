/*
 * Turns a PaymentSdkEnvironment into a LibraryBuildConfig through
 * BaseApiModule.provideLibraryBuildConfig, reading the environment from its provider on every
 * get(). LibraryBuildConfig is the type that the polling, Diehard backend, mobile backend and
 * card-cipher factories in this package take as input.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.PaymentSdkEnvironment;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideLibraryBuildConfigFactory implements Factory<LibraryBuildConfig> {
  private final BaseApiModule module;

  private final Provider<PaymentSdkEnvironment> environmentProvider;

  public BaseApiModule_ProvideLibraryBuildConfigFactory(BaseApiModule module,
      Provider<PaymentSdkEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public LibraryBuildConfig get() {
    return provideLibraryBuildConfig(module, environmentProvider.get());
  }

  public static BaseApiModule_ProvideLibraryBuildConfigFactory create(BaseApiModule module,
      Provider<PaymentSdkEnvironment> environmentProvider) {
    return new BaseApiModule_ProvideLibraryBuildConfigFactory(module, environmentProvider);
  }

  public static LibraryBuildConfig provideLibraryBuildConfig(BaseApiModule instance,
      PaymentSdkEnvironment environment) {
    // Rejects a null config with NullPointerException, so any get() that returns gives a non-null
    // LibraryBuildConfig.
    return Preconditions.checkNotNull(instance.provideLibraryBuildConfig(environment));
  }
}
