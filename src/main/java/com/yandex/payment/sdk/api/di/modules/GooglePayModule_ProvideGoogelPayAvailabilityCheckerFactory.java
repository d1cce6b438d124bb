/*
 * Dagger factory that supplies a GooglePaymentModel.AvailabilityChecker. It takes a Context and a
 * LibraryBuildConfig from their providers and passes both to
 * GooglePayModule.provideGoogelPayAvailabilityChecker. create only wraps the constructor, and get
 * resolves the inputs and calls the static provide method. That static method does the module call
 * and the null check, so get and any caller that already holds the inputs go through the same
 * path.
 */
package com.yandex.payment.sdk.api.di.modules;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory implements Factory<GooglePaymentModel.AvailabilityChecker> {
  private final GooglePayModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;

  public GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory(GooglePayModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.libraryBuildConfigProvider = libraryBuildConfigProvider;
  }

  @Override
  public GooglePaymentModel.AvailabilityChecker get() {
    // Nothing is cached here, so every get() resolves both providers again and calls the module
    // method again.
    return provideGoogelPayAvailabilityChecker(module, contextProvider.get(), libraryBuildConfigProvider.get());
  }

  public static GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory create(GooglePayModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider) {
    return new GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory(module, contextProvider, libraryBuildConfigProvider);
  }

  public static GooglePaymentModel.AvailabilityChecker provideGoogelPayAvailabilityChecker(GooglePayModule instance,
      Context context, LibraryBuildConfig libraryBuildConfig) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException when the module returns
    // null, so a null checker never leaves this factory.
    return Preconditions.checkNotNull(instance.provideGoogelPayAvailabilityChecker(context, libraryBuildConfig));
  }
}
