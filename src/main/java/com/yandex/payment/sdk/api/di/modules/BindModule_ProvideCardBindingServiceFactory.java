/*
 * Supplies a PaymentCardBinder from BindModule.provideCardBindingService by combining payer,
 * merchant, region id, polling options, a card data cipher and the two backend clients.
 * PollingOptions, CardDataCipher, PaymentNetworkClient and DiehardBackendApi each have a factory
 * in this package, so one get() may read a wide graph of inputs through its providers. Nothing is
 * cached: each get() rereads all seven providers and calls the module again.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.xplat.payment.sdk.CardDataCipher;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;
import com.yandex.xplat.payment.sdk.PollingOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindModule_ProvideCardBindingServiceFactory implements Factory<PaymentCardBinder> {
  private final BindModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  /**
   * A boxed Integer that get() unboxes to int, so a null region id throws NullPointerException
   * before the module runs.
   */
  private final Provider<Integer> regionIdProvider;

  private final Provider<PollingOptions> pollingConfigProvider;

  private final Provider<CardDataCipher> cardDataCipherProvider;

  private final Provider<PaymentNetworkClient> mobileBackendApiProvider;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  public BindModule_ProvideCardBindingServiceFactory(BindModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<Integer> regionIdProvider, Provider<PollingOptions> pollingConfigProvider,
      Provider<CardDataCipher> cardDataCipherProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.regionIdProvider = regionIdProvider;
    this.pollingConfigProvider = pollingConfigProvider;
    this.cardDataCipherProvider = cardDataCipherProvider;
    this.mobileBackendApiProvider = mobileBackendApiProvider;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
  }

  @Override
  public PaymentCardBinder get() {
    // Arguments are evaluated left to right, payer first and DiehardBackendApi last. An exception
    // from one provider skips every provider after it and also the module call.
    return provideCardBindingService(module, payerProvider.get(), merchantProvider.get(), regionIdProvider.get(), pollingConfigProvider.get(), cardDataCipherProvider.get(), mobileBackendApiProvider.get(), diehardBackendApiProvider.get());
  }

  public static BindModule_ProvideCardBindingServiceFactory create(BindModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<Integer> regionIdProvider, Provider<PollingOptions> pollingConfigProvider,
      Provider<CardDataCipher> cardDataCipherProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    return new BindModule_ProvideCardBindingServiceFactory(module, payerProvider, merchantProvider, regionIdProvider, pollingConfigProvider, cardDataCipherProvider, mobileBackendApiProvider, diehardBackendApiProvider);
  }

  /**
   * Takes values that are already resolved, with the region id as a primitive int, and makes the
   * same module call as get().
   */
  public static PaymentCardBinder provideCardBindingService(BindModule instance, Payer payer,
      Merchant merchant, int regionId, PollingOptions pollingOptions,
      CardDataCipher cardDataCipher, PaymentNetworkClient mobileBackendApi,
      DiehardBackendApi diehardBackendApi) {
    // Payer and merchant, and the two clients, are different types, so swapping either pair would
    // not compile. The order must still match the module method. A null binder throws
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideCardBindingService(payer, merchant, regionId, pollingOptions, cardDataCipher, mobileBackendApi, diehardBackendApi));
  }
}
