/*
 * Supplies a GooglePaymentModel from a GooglePayModule rather than the BaseModule, with the
 * LibraryBuildConfig as its only other input. get() resolves the config from its provider and
 * calls provideGooglePaymentModel, which throws a NullPointerException if the module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvideGooglePaymentModelFactory implements Factory<GooglePaymentModel> {
  private final GooglePayModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  public GooglePayModule_ProvideGooglePaymentModelFactory(GooglePayModule module,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public GooglePaymentModel get() {
    // The config provider is asked on every call and nothing is cached here, so each get() asks
    // the GooglePayModule for a model again.
    return provideGooglePaymentModel(module, configProvider.get());
  }

  public static GooglePayModule_ProvideGooglePaymentModelFactory create(GooglePayModule module,
      Provider<LibraryBuildConfig> configProvider) {
    return new GooglePayModule_ProvideGooglePaymentModelFactory(module, configProvider);
  }

  public static GooglePaymentModel provideGooglePaymentModel(GooglePayModule instance,
      LibraryBuildConfig config) {
    return Preconditions.checkNotNull(instance.provideGooglePaymentModel(config));
  }
}
