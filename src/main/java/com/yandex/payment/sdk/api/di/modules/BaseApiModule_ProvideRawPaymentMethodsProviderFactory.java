/*
 * Builds an AvailableMethodsProvider by combining a PaymentNetworkClient and an
 * AvailableMethodsDecorator through BaseApiModule.provideRawPaymentMethodsProvider. Both inputs
 * are types made by the mobile-backend and decorator factories in this package, so through its
 * providers a get() here may first read those factories' own inputs. Each get() reads both
 * providers and asks the module again, holding no result.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator;
import com.yandex.xplat.payment.sdk.AvailableMethodsProvider;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseApiModule_ProvideRawPaymentMethodsProviderFactory implements Factory<AvailableMethodsProvider> {
  private final BaseApiModule module;

  private final Provider<PaymentNetworkClient> mobileBackendApiProvider;

  private final Provider<AvailableMethodsDecorator> paymentMethodsDecoratorProvider;

  public BaseApiModule_ProvideRawPaymentMethodsProviderFactory(BaseApiModule module,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<AvailableMethodsDecorator> paymentMethodsDecoratorProvider) {
    this.module = module;
    this.mobileBackendApiProvider = mobileBackendApiProvider;
    this.paymentMethodsDecoratorProvider = paymentMethodsDecoratorProvider;
  }

  @Override
  public AvailableMethodsProvider get() {
    // The network client provider is read before the decorator. If it throws, the decorator is
    // never requested.
    return provideRawPaymentMethodsProvider(module, mobileBackendApiProvider.get(), paymentMethodsDecoratorProvider.get());
  }

  public static BaseApiModule_ProvideRawPaymentMethodsProviderFactory create(BaseApiModule module,
      Provider<PaymentNetworkClient> mobileBackendApiProvider,
      Provider<AvailableMethodsDecorator> paymentMethodsDecoratorProvider) {
    return new BaseApiModule_ProvideRawPaymentMethodsProviderFactory(module, mobileBackendApiProvider, paymentMethodsDecoratorProvider);
  }

  public static AvailableMethodsProvider provideRawPaymentMethodsProvider(BaseApiModule instance,
      PaymentNetworkClient mobileBackendApi, AvailableMethodsDecorator paymentMethodsDecorator) {
    // A null from the module becomes a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideRawPaymentMethodsProvider(mobileBackendApi, paymentMethodsDecorator));
  }
}
