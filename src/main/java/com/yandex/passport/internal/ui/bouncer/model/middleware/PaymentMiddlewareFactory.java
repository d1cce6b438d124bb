/*
 * Produces PaymentMiddleware from two use cases, each held behind its own provider. get resolves
 * both and passes them to newInstance, whose argument order matches the PaymentMiddleware
 * constructor: LoadLoginAccountsUseCase first, ChildAccountsUseCase second.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.usecase.ChildAccountsUseCase;
import com.yandex.passport.internal.usecase.LoadLoginAccountsUseCase;
import dagger.internal.Factory;

public final class PaymentMiddlewareFactory implements Factory<PaymentMiddleware> {
  private final Provider<LoadLoginAccountsUseCase> paymentUseCaseProvider;

  /**
   * Supplies the ChildAccountsUseCase, which fills the second constructor argument.
   */
  private final Provider<ChildAccountsUseCase> paymentStateProvider;
  public PaymentMiddlewareFactory(Provider<LoadLoginAccountsUseCase> paymentUseCaseProvider,
      Provider<ChildAccountsUseCase> paymentStateProvider) {
    this.paymentUseCaseProvider = paymentUseCaseProvider;
    this.paymentStateProvider = paymentStateProvider;
  }

  public static PaymentMiddlewareFactory create(
      Provider<LoadLoginAccountsUseCase> paymentUseCaseProvider,
      Provider<ChildAccountsUseCase> paymentStateProvider) {
    return new PaymentMiddlewareFactory(paymentUseCaseProvider, paymentStateProvider);
  }

  public static PaymentMiddleware newInstance(LoadLoginAccountsUseCase paymentUseCase,
      ChildAccountsUseCase paymentState) {
    return new PaymentMiddleware(paymentUseCase, paymentState);
  }

  @Override
  public PaymentMiddleware get() {
    // Resolves both providers again on each call and returns a new PaymentMiddleware.
    return newInstance(paymentUseCaseProvider.get(), paymentStateProvider.get());
  }
}
