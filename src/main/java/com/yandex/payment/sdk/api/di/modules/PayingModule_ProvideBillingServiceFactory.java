/*
 * Dagger factory for PaymentFlow, which PayingModule.provideBillingService builds from seven
 * inputs: a Payer, a PaymentToken, an order tag String, a DiehardBackendApi, a
 * PaymentNetworkClient, the xplat GooglePayApi and PollingOptions. On every call, get() resolves
 * all seven providers in constructor order and forwards them to the static provide method, which
 * null-checks the module's result. The GooglePayApi input has the type that
 * GooglePayModule_ProvidePayBindingServiceFactory produces. The PaymentFlow output is the input
 * type of PayingModule_ProvidePaymentRequestSynchronizerFactory, so this factory sits between
 * those two in the chain.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.payment.sdk.model.data.PaymentToken;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.GooglePayApi;
import com.yandex.xplat.payment.sdk.PaymentFlow;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;
import com.yandex.xplat.payment.sdk.PollingOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayingModule_ProvideBillingServiceFactory implements Factory<PaymentFlow> {
  private final PayingModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<PaymentToken> paymentTokenProvider;

  /**
   * A plain String binding. This factory does no null or empty check on it, so whatever the
   * provider returns reaches the module method as it is.
   */
  private final Provider<String> orderTagProvider;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  /**
   * Despite the field name, this supplies a PaymentNetworkClient. It maps to the mobileBackendApi
   * parameter of the module method.
   */
  private final Provider<PaymentNetworkClient> mobileBackendApiProvider;

  private final Provider<GooglePayApi> payBindingProvider;

  private final Provider<PollingOptions> pollingConfigProvider;

  public PayingModule_ProvideBillingServiceFactory(PayingModule module,
      Provider<Payer> payerProvider, Provider<PaymentToken> paymentTokenProvider,
      Provider<String> orderTagProvider, Provider<DiehardBackendApi> diehardBackendApiProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<GooglePayApi> payBindingProvider,
      Provider<PollingOptions> pollingConfigProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.paymentTokenProvider = paymentTokenProvider;
    this.orderTagProvider = orderTagProvider;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
    this.mobileBackendApiProvider = mobileBackendApiProvider;
    this.payBindingProvider = payBindingProvider;
    this.pollingConfigProvider = pollingConfigProvider;
  }

  @Override
  public PaymentFlow get() {
    // Each of the eight arguments, the module included, has a distinct type, so a reordering here
    // fails to compile instead of quietly passing a wrong value.
    return provideBillingService(module, payerProvider.get(), paymentTokenProvider.get(), orderTagProvider.get(), diehardBackendApiProvider.get(), mobileBackendApiProvider.get(), payBindingProvider.get(), pollingConfigProvider.get());
  }

  public static PayingModule_ProvideBillingServiceFactory create(PayingModule module,
      Provider<Payer> payerProvider, Provider<PaymentToken> paymentTokenProvider,
      Provider<String> orderTagProvider, Provider<DiehardBackendApi> diehardBackendApiProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<GooglePayApi> payBindingProvider,
      Provider<PollingOptions> pollingConfigProvider) {
    return new PayingModule_ProvideBillingServiceFactory(module, payerProvider, paymentTokenProvider, orderTagProvider, diehardBackendApiProvider, mobileBackendApiProvider, payBindingProvider, pollingConfigProvider);
  }

  public static PaymentFlow provideBillingService(PayingModule instance, Payer payer,
      PaymentToken paymentToken, String orderTag, DiehardBackendApi diehardBackendApi,
      PaymentNetworkClient mobileBackendApi, GooglePayApi payBinding,
      PollingOptions pollingConfig) {
    // Any null from PayingModule.provideBillingService is turned into a NullPointerException
    // before a PaymentFlow leaves this factory.
    return Preconditions.checkNotNull(instance.provideBillingService(payer, paymentToken, orderTag, diehardBackendApi, mobileBackendApi, payBinding, pollingConfig));
  }
}
