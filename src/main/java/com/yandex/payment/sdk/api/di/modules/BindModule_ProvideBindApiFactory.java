/*
 * Supplies a BindApiImpl from BindModule.provideBindApi, given a CardBindingModel and
 * PaymentCallbacks that get() reads from providers on each call. CardBindingModel is the type made
 * by the binding-model factory in this package, which in turn takes the PaymentCardBinder made by
 * the card-binding-service factory.
 */
package com.yandex.payment.sdk.api.di.modules;

import javax.inject.Provider;

import com.yandex.payment.sdk.api.impl.BindApiImpl;
import com.yandex.payment.sdk.api.types.PaymentCallbacks;
import com.yandex.payment.sdk.model.CardBindingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindModule_ProvideBindApiFactory implements Factory<BindApiImpl> {
  private final BindModule module;

  private final Provider<CardBindingModel> cardBindingModelProvider;

  private final Provider<PaymentCallbacks> paymentCallbacksProvider;

  public BindModule_ProvideBindApiFactory(BindModule module,
      Provider<CardBindingModel> cardBindingModelProvider,
      Provider<PaymentCallbacks> paymentCallbacksProvider) {
    this.module = module;
    this.cardBindingModelProvider = cardBindingModelProvider;
    this.paymentCallbacksProvider = paymentCallbacksProvider;
  }

  @Override
  public BindApiImpl get() {
    // The binding model is read before the callbacks, and nothing from an earlier call is reused.
    return provideBindApi(module, cardBindingModelProvider.get(), paymentCallbacksProvider.get());
  }

  public static BindModule_ProvideBindApiFactory create(BindModule module,
      Provider<CardBindingModel> cardBindingModelProvider,
      Provider<PaymentCallbacks> paymentCallbacksProvider) {
    return new BindModule_ProvideBindApiFactory(module, cardBindingModelProvider, paymentCallbacksProvider);
  }

  public static BindApiImpl provideBindApi(BindModule instance, CardBindingModel cardBindingModel,
      PaymentCallbacks paymentCallbacks) {
    // A null BindApiImpl from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideBindApi(cardBindingModel, paymentCallbacks));
  }
}
