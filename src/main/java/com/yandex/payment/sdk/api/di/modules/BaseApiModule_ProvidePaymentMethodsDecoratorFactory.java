/*
 * Supplies an AvailableMethodsDecorator from BaseApiModule.providePaymentMethodsDecorator, given a
 * Context, a Google Pay availability checker and a cash-payments flag. get() reads the three
 * providers each time it is called. The static providePaymentMethodsDecorator takes the values
 * directly, and both paths reject a null result with NullPointerException.
 */
package com.yandex.payment.sdk.api.di.modules;

import android.content.Context;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvidePaymentMethodsDecoratorFactory implements Factory<AvailableMethodsDecorator> {
  private final BaseApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GooglePaymentModel.AvailabilityChecker> googlePayAvailabilityCheckerProvider;

  /**
   * get() unboxes this Provider<Boolean> to a boolean, so a null from it throws
   * NullPointerException before the module runs.
   */
  private final Provider<Boolean> enableCashPaymentsProvider;

  public BaseApiModule_ProvidePaymentMethodsDecoratorFactory(BaseApiModule module,
      Provider<Context> contextProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> googlePayAvailabilityCheckerProvider,
      Provider<Boolean> enableCashPaymentsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.googlePayAvailabilityCheckerProvider = googlePayAvailabilityCheckerProvider;
    this.enableCashPaymentsProvider = enableCashPaymentsProvider;
  }

  @Override
  public AvailableMethodsDecorator get() {
    // Providers are read in order: context, then checker, then the flag. If one throws, the ones
    // after it are skipped.
    return providePaymentMethodsDecorator(module, contextProvider.get(), googlePayAvailabilityCheckerProvider.get(), enableCashPaymentsProvider.get());
  }

  public static BaseApiModule_ProvidePaymentMethodsDecoratorFactory create(BaseApiModule module,
      Provider<Context> contextProvider,
      Provider<GooglePaymentModel.AvailabilityChecker> googlePayAvailabilityCheckerProvider,
      Provider<Boolean> enableCashPaymentsProvider) {
    return new BaseApiModule_ProvidePaymentMethodsDecoratorFactory(module, contextProvider, googlePayAvailabilityCheckerProvider, enableCashPaymentsProvider);
  }

  public static AvailableMethodsDecorator providePaymentMethodsDecorator(BaseApiModule instance,
      Context context,
      GooglePaymentModel.AvailabilityChecker googlePayAvailabilityChecker,
      boolean enableCashPayments) {
    // checkNotNull passes a non-null decorator through as is.
    return Preconditions.checkNotNull(instance.providePaymentMethodsDecorator(context, googlePayAvailabilityChecker, enableCashPayments));
  }
}
