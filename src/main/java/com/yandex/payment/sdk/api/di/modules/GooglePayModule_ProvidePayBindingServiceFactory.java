/*
 * Dagger factory for the xplat GooglePayApi, which GooglePayModule.providePayBindingService builds
 * from a Payer, a Merchant, a DiehardBackendApi and a region id. On each call, get() resolves the
 * four providers and routes them through the static provide method. That method takes the region
 * id as a primitive int and null-checks the module's result. create only wraps the constructor.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.GooglePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvidePayBindingServiceFactory implements Factory<GooglePayApi> {
  private final GooglePayModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  /**
   * The value is a boxed Integer because Provider needs an object type. The static provide method
   * takes a primitive int, so a null from this provider throws NullPointerException during
   * unboxing in get().
   */
  private final Provider<Integer> regionIdProvider;

  public GooglePayModule_ProvidePayBindingServiceFactory(GooglePayModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<Integer> regionIdProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
    this.regionIdProvider = regionIdProvider;
  }

  @Override
  public GooglePayApi get() {
    // regionIdProvider.get() is auto-unboxed to int at this call, after the payer, merchant and
    // backend providers have already been resolved.
    return providePayBindingService(module, payerProvider.get(), merchantProvider.get(), diehardBackendApiProvider.get(), regionIdProvider.get());
  }

  public static GooglePayModule_ProvidePayBindingServiceFactory create(GooglePayModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider, Provider<Integer> regionIdProvider) {
    return new GooglePayModule_ProvidePayBindingServiceFactory(module, payerProvider, merchantProvider, diehardBackendApiProvider, regionIdProvider);
  }

  public static GooglePayApi providePayBindingService(GooglePayModule instance, Payer payer,
      Merchant merchant, DiehardBackendApi diehardBackendApi, int regionId) {
    // Throws NullPointerException if the module returns null instead of a GooglePayApi.
    return Preconditions.checkNotNull(instance.providePayBindingService(payer, merchant, diehardBackendApi, regionId));
  }
}
