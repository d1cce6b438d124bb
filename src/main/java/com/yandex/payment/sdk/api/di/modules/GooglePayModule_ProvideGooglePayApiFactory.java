/*
 * Dagger factory for PaymentApi.GooglePayApi. get() resolves a GooglePayWrapper, an xplat
 * GooglePayApi and an AvailabilityChecker, then hands all three to
 * GooglePayModule.provideGooglePayApi through the static provide method, which rejects a null
 * result. There are two distinct GooglePayApi types here: the output is the interface nested in
 * PaymentApi, while payBindingProvider supplies the com.yandex.xplat.payment.sdk one named by the
 * import.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.api.PaymentApi;
import com.yandex.payment.sdk.api.impl.GooglePayWrapper;
import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.xplat.payment.sdk.GooglePayApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvideGooglePayApiFactory implements Factory<PaymentApi.GooglePayApi> {
  private final GooglePayModule module;

  private final Provider<GooglePayWrapper> googlePayWrapperProvider;

  /**
   * Supplies the xplat GooglePayApi, the same type that
   * GooglePayModule_ProvidePayBindingServiceFactory produces, not the PaymentApi.GooglePayApi that
   * this factory returns.
   */
  private final Provider<GooglePayApi> payBindingProvider;

  /**
   * Same type that GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory produces.
   */
  private final Provider<GooglePaymentModel.AvailabilityChecker> availabilityCheckerProvider;

  public GooglePayModule_ProvideGooglePayApiFactory(GooglePayModule module,
      Provider<GooglePayWrapper> googlePayWrapperProvider,
      Provider<GooglePayApi> payBindingProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> availabilityCheckerProvider) {
    this.module = module;
    this.googlePayWrapperProvider = googlePayWrapperProvider;
    this.payBindingProvider = payBindingProvider;
    this.availabilityCheckerProvider = availabilityCheckerProvider;
  }

  @Override
  public PaymentApi.GooglePayApi get() {
    // Providers are resolved left to right in argument order on every call. If one throws, the
    // later ones are not asked and the module method is never reached.
    return provideGooglePayApi(module, googlePayWrapperProvider.get(), payBindingProvider.get(), availabilityCheckerProvider.get());
  }

  public static GooglePayModule_ProvideGooglePayApiFactory create(GooglePayModule module,
      Provider<GooglePayWrapper> googlePayWrapperProvider,
      Provider<GooglePayApi> payBindingProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> availabilityCheckerProvider) {
    return new GooglePayModule_ProvideGooglePayApiFactory(module, googlePayWrapperProvider, payBindingProvider, availabilityCheckerProvider);
  }

  public static PaymentApi.GooglePayApi provideGooglePayApi(GooglePayModule instance,
      GooglePayWrapper googlePayWrapper, GooglePayApi payBinding,
      GooglePaymentModel.AvailabilityChecker availabilityChecker) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNull(instance.provideGooglePayApi(googlePayWrapper, payBinding, availabilityChecker));
  }
}
