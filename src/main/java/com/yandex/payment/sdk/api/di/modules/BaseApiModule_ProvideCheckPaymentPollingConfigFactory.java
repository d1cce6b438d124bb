/*
 * Supplies PollingOptions by reading a LibraryBuildConfig from its provider on each get() and
 * passing it to BaseApiModule.provideCheckPaymentPollingConfig. Nothing is cached, and a null
 * module result is rejected with NullPointerException.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.PollingOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideCheckPaymentPollingConfigFactory implements Factory<PollingOptions> {
  private final BaseApiModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  public BaseApiModule_ProvideCheckPaymentPollingConfigFactory(BaseApiModule module,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public PollingOptions get() {
    return provideCheckPaymentPollingConfig(module, configProvider.get());
  }

  public static BaseApiModule_ProvideCheckPaymentPollingConfigFactory create(BaseApiModule module,
      Provider<LibraryBuildConfig> configProvider) {
    return new BaseApiModule_ProvideCheckPaymentPollingConfigFactory(module, configProvider);
  }

  public static PollingOptions provideCheckPaymentPollingConfig(BaseApiModule instance,
      LibraryBuildConfig config) {
    // This static form skips the provider for callers that already hold the config. The module
    // call and the null check are the same as in get().
    return Preconditions.checkNotNull(instance.provideCheckPaymentPollingConfig(config));
  }
}
