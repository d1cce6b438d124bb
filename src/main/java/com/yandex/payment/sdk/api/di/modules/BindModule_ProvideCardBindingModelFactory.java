/*
 * Supplies a CardBindingModel by passing a PaymentCardBinder and a boolean binding flag to
 * BindModule.provideCardBindingModel. The binder is the type made by the card-binding-service
 * factory in this package. The flag is only forwarded and decides nothing in this class.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.CardBindingModel;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindModule_ProvideCardBindingModelFactory implements Factory<CardBindingModel> {
  private final BindModule module;

  private final Provider<PaymentCardBinder> cardBindingServiceProvider;

  /**
   * get() unboxes this to a boolean, so a null from this provider throws NullPointerException
   * before the module is called.
   */
  private final Provider<Boolean> useBindingV2Provider;

  public BindModule_ProvideCardBindingModelFactory(BindModule module,
      Provider<PaymentCardBinder> cardBindingServiceProvider,
      Provider<Boolean> useBindingV2Provider) {
    this.module = module;
    this.cardBindingServiceProvider = cardBindingServiceProvider;
    this.useBindingV2Provider = useBindingV2Provider;
  }

  @Override
  public CardBindingModel get() {
    // The binder provider is read before the flag provider, and both are read again on every call.
    return provideCardBindingModel(module, cardBindingServiceProvider.get(), useBindingV2Provider.get());
  }

  public static BindModule_ProvideCardBindingModelFactory create(BindModule module,
      Provider<PaymentCardBinder> cardBindingServiceProvider,
      Provider<Boolean> useBindingV2Provider) {
    return new BindModule_ProvideCardBindingModelFactory(module, cardBindingServiceProvider, useBindingV2Provider);
  }

  public static CardBindingModel provideCardBindingModel(BindModule instance,
      PaymentCardBinder cardBindingService, boolean useBindingV2) {
    // checkNotNull throws on null and otherwise returns the model as is.
    return Preconditions.checkNotNull(instance.provideCardBindingModel(cardBindingService, useBindingV2));
  }
}
