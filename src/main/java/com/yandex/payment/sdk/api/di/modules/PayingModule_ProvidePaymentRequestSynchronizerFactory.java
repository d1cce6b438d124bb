/*
 * Dagger factory for PaymentFacade, which PayingModule.providePaymentRequestSynchronizer assembles
 * from a PaymentFlow, a SpasiboBalanceProvider, a GooglePayWrapper, an AvailableMethodsDecorator
 * and an AppInfo. Two of its inputs match the types that other factories in this package build:
 * PaymentFlow from PayingModule_ProvideBillingServiceFactory and SpasiboBalanceProvider from
 * SberSpasiboModule_ProvideSpasiboInformerFactory. On every call, get() resolves all five
 * providers, and the static provide method null-checks what the module returns.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.api.impl.GooglePayWrapper;
import com.yandex.payment.sdk.model.data.AppInfo;
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator;
import com.yandex.xplat.payment.sdk.PaymentFacade;
import com.yandex.xplat.payment.sdk.PaymentFlow;
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayingModule_ProvidePaymentRequestSynchronizerFactory implements Factory<PaymentFacade> {
  private final PayingModule module;

  private final Provider<PaymentFlow> billingServiceProvider;

  private final Provider<SpasiboBalanceProvider> spasiboInformerProvider;

  /**
   * GooglePayWrapper is also an input of GooglePayModule_ProvideGooglePayApiFactory. Whether both
   * factories receive one instance depends on how its provider is scoped, not on this class.
   */
  private final Provider<GooglePayWrapper> googlePayWrapperProvider;

  private final Provider<AvailableMethodsDecorator> decoratorProvider;

  private final Provider<AppInfo> appInfoProvider;

  public PayingModule_ProvidePaymentRequestSynchronizerFactory(PayingModule module,
      Provider<PaymentFlow> billingServiceProvider,
      Provider<SpasiboBalanceProvider> spasiboInformerProvider,
      Provider<GooglePayWrapper> googlePayWrapperProvider,
      Provider<AvailableMethodsDecorator> decoratorProvider, Provider<AppInfo> appInfoProvider) {
    this.module = module;
    this.billingServiceProvider = billingServiceProvider;
    this.spasiboInformerProvider = spasiboInformerProvider;
    this.googlePayWrapperProvider = googlePayWrapperProvider;
    this.decoratorProvider = decoratorProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public PaymentFacade get() {
    // Resolving billingServiceProvider may in turn resolve every provider that a PaymentFlow
    // needs, so one get() here can trigger a chain of construction. This class caches none of it.
    return providePaymentRequestSynchronizer(module, billingServiceProvider.get(), spasiboInformerProvider.get(), googlePayWrapperProvider.get(), decoratorProvider.get(), appInfoProvider.get());
  }

  public static PayingModule_ProvidePaymentRequestSynchronizerFactory create(PayingModule module,
      Provider<PaymentFlow> billingServiceProvider,
      Provider<SpasiboBalanceProvider> spasiboInformerProvider,
      Provider<GooglePayWrapper> googlePayWrapperProvider,
      Provider<AvailableMethodsDecorator> decoratorProvider, Provider<AppInfo> appInfoProvider) {
    return new PayingModule_ProvidePaymentRequestSynchronizerFactory(module, billingServiceProvider, spasiboInformerProvider, googlePayWrapperProvider, decoratorProvider, appInfoProvider);
  }

  public static PaymentFacade providePaymentRequestSynchronizer(PayingModule instance,
      PaymentFlow billingService, SpasiboBalanceProvider spasiboInformer,
      GooglePayWrapper googlePayWrapper, AvailableMethodsDecorator decorator, AppInfo appInfo) {
    // Returns the module's PaymentFacade unchanged unless it is null, in which case
    // NullPointerException is thrown.
    return Preconditions.checkNotNull(instance.providePaymentRequestSynchronizer(billingService, spasiboInformer, googlePayWrapper, decorator, appInfo));
  }
}
