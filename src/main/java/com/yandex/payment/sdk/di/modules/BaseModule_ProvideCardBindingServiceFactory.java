/*
 * Assembles a PaymentCardBinder from four dependencies, each reached through its own Provider: the
 * LibraryBuildConfig, a CardDataCipher, a PaymentNetworkClient and a DiehardBackendApi. get()
 * resolves them in that order and hands them, with the BaseModule, to provideCardBindingService. A
 * null binder raises a NullPointerException. The factory holds only providers, so nothing is built
 * until get() is called.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;
import com.yandex.xplat.payment.sdk.CardDataCipher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideCardBindingServiceFactory implements Factory<PaymentCardBinder> {
  private final BaseModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<CardDataCipher> cardDataCipherProvider;

  /**
   * Supplies the PaymentNetworkClient that is passed to the module as its mobileBackendApi
   * argument.
   */
  private final Provider<PaymentNetworkClient> mobileBackendApiProvider;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  public BaseModule_ProvideCardBindingServiceFactory(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<CardDataCipher> cardDataCipherProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.cardDataCipherProvider = cardDataCipherProvider;
    this.mobileBackendApiProvider = mobileBackendApiProvider;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
  }

  @Override
  public PaymentCardBinder get() {
    // Java evaluates arguments left to right, so the config is resolved before the cipher and the
    // two network clients. If one provider throws, the later ones are never asked.
    return provideCardBindingService(module, configProvider.get(), cardDataCipherProvider.get(), mobileBackendApiProvider.get(), diehardBackendApiProvider.get());
  }

  public static BaseModule_ProvideCardBindingServiceFactory create(BaseModule module,
      Provider<LibraryBuildConfig> configProvider,
      Provider<CardDataCipher> cardDataCipherProvider,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    return new BaseModule_ProvideCardBindingServiceFactory(module, configProvider, cardDataCipherProvider, mobileBackendApiProvider, diehardBackendApiProvider);
  }

  public static PaymentCardBinder provideCardBindingService(BaseModule instance,
      LibraryBuildConfig config, CardDataCipher cardDataCipher,
      PaymentNetworkClient mobileBackendApi, DiehardBackendApi diehardBackendApi) {
    return Preconditions.checkNotNull(instance.provideCardBindingService(config, cardDataCipher, mobileBackendApi, diehardBackendApi));
  }
}
