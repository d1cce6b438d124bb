/*
 * Builds a CardBindingModel from a BaseModule and a PaymentCardBinder. On each get() the binder is
 * first fetched from its Provider and then passed to the module's provideCardBindingModel. A null
 * result is turned into a NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.model.CardBindingModel;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideCardBindingModelFactory implements Factory<CardBindingModel> {
  private final BaseModule module;

  private final Provider<PaymentCardBinder> cardBindingServiceProvider;

  public BaseModule_ProvideCardBindingModelFactory(BaseModule module,
      Provider<PaymentCardBinder> cardBindingServiceProvider) {
    this.module = module;
    this.cardBindingServiceProvider = cardBindingServiceProvider;
  }

  @Override
  public CardBindingModel get() {
    // The binder is resolved on every call, so whether two models share one binder depends on how
    // that Provider is bound, not on this factory.
    return provideCardBindingModel(module, cardBindingServiceProvider.get());
  }

  public static BaseModule_ProvideCardBindingModelFactory create(BaseModule module,
      Provider<PaymentCardBinder> cardBindingServiceProvider) {
    return new BaseModule_ProvideCardBindingModelFactory(module, cardBindingServiceProvider);
  }

  public static CardBindingModel provideCardBindingModel(BaseModule instance,
      PaymentCardBinder cardBindingService) {
    return Preconditions.checkNotNull(instance.provideCardBindingModel(cardBindingService));
  }
}
