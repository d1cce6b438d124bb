/*
 * Dagger factory for SpasiboBalanceProvider, which SberSpasiboModule.provideSpasiboInformer makes
 * from a Payer, a Merchant and a DiehardBackendApi. It takes the same provider types as
 * GooglePayModule_ProvidePayBindingServiceFactory, minus the region id. On each call, get()
 * resolves the three providers in that order and passes them through the static provide method,
 * which rejects a null result.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SberSpasiboModule_ProvideSpasiboInformerFactory implements Factory<SpasiboBalanceProvider> {
  private final SberSpasiboModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<DiehardBackendApi> diehardBackendApiProvider;

  public SberSpasiboModule_ProvideSpasiboInformerFactory(SberSpasiboModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.diehardBackendApiProvider = diehardBackendApiProvider;
  }

  @Override
  public SpasiboBalanceProvider get() {
    // No result is stored in the factory, so repeated get() calls each invoke the module method
    // again.
    return provideSpasiboInformer(module, payerProvider.get(), merchantProvider.get(), diehardBackendApiProvider.get());
  }

  public static SberSpasiboModule_ProvideSpasiboInformerFactory create(SberSpasiboModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> diehardBackendApiProvider) {
    return new SberSpasiboModule_ProvideSpasiboInformerFactory(module, payerProvider, merchantProvider, diehardBackendApiProvider);
  }

  public static SpasiboBalanceProvider provideSpasiboInformer(SberSpasiboModule instance,
      Payer payer, Merchant merchant, DiehardBackendApi diehardBackendApi) {
    // checkNotNull returns its argument when it is non-null and throws NullPointerException
    // otherwise.
    return Preconditions.checkNotNull(instance.provideSpasiboInformer(payer, merchant, diehardBackendApi));
  }
}
