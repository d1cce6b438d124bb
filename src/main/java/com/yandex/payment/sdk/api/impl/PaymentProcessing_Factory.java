/*
 * Builds PaymentProcessing objects for dependency injection from four providers: a PaymentFacade,
 * payment callbacks, a payer, and a no-argument function returning Unit. get() resolves every
 * provider once per call, in field order, and passes the results to newInstance, which runs the
 * PaymentProcessing constructor. create only stores the providers and resolves nothing.
 */
package com.yandex.payment.sdk.api.impl;

import kotlin.jvm.functions.Function0;

import javax.inject.Provider;

import com.yandex.payment.sdk.api.types.PaymentCallbacks;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.xplat.payment.sdk.PaymentFacade;

import kotlin.Unit;

import dagger.internal.Factory;

public final class PaymentProcessing_Factory implements Factory<PaymentProcessing> {
  private final Provider<PaymentFacade> synchronizerProvider;

  private final Provider<PaymentCallbacks> paymentCallbacksProvider;

  private final Provider<Payer> payerProvider;

  /**
   * Supplies a Kotlin Function0<Unit> that is passed to the constructor as
   * finalizePaymentCallback; this class never invokes the function itself.
   */
  private final Provider<Function0<Unit>> finalizePaymentCallbackProvider;

  public PaymentProcessing_Factory(
      Provider<PaymentFacade> synchronizerProvider,
      Provider<PaymentCallbacks> paymentCallbacksProvider,
      Provider<Payer> payerProvider,
      Provider<Function0<Unit>> finalizePaymentCallbackProvider) {
    this.synchronizerProvider = synchronizerProvider;
    this.paymentCallbacksProvider = paymentCallbacksProvider;
    this.payerProvider = payerProvider;
    this.finalizePaymentCallbackProvider = finalizePaymentCallbackProvider;
  }

  @Override
  public PaymentProcessing get() {
    // Each call yields a fresh PaymentProcessing, because nothing is cached between calls.
    return newInstance(synchronizerProvider.get(), paymentCallbacksProvider.get(), payerProvider.get(), finalizePaymentCallbackProvider.get());
  }

  public static PaymentProcessing_Factory create(
      Provider<PaymentFacade> synchronizerProvider,
      Provider<PaymentCallbacks> paymentCallbacksProvider,
      Provider<Payer> payerProvider,
      Provider<Function0<Unit>> finalizePaymentCallbackProvider) {
    return new PaymentProcessing_Factory(synchronizerProvider, paymentCallbacksProvider, payerProvider, finalizePaymentCallbackProvider);
  }

  /**
   * This builds the object straight from values that are already resolved, with no providers
   * involved.
   */
  public static PaymentProcessing newInstance(PaymentFacade synchronizer,
      PaymentCallbacks paymentCallbacks, Payer payer,
      Function0<Unit> finalizePaymentCallback) {
    return new PaymentProcessing(synchronizer, paymentCallbacks, payer, finalizePaymentCallback);
  }
}
