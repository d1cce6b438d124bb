/*
 * Gives Dagger a way to build AccountMiddleware from a BouncerAccountsUseCase. create wraps the
 * provider in a factory, and get pulls one use case from it per call. newInstance does the
 * construction, so the same path also works when an instance is already in hand.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.usecase.BouncerAccountsUseCase;
import dagger.internal.Factory;

public final class AccountUseCaseMiddlewareFactory implements Factory<AccountMiddleware> {
  private final Provider<BouncerAccountsUseCase> accountUseCaseProvider;
  public AccountUseCaseMiddlewareFactory(Provider<BouncerAccountsUseCase> accountUseCaseProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  public static AccountUseCaseMiddlewareFactory create(
      Provider<BouncerAccountsUseCase> accountUseCaseProvider) {
    return new AccountUseCaseMiddlewareFactory(accountUseCaseProvider);
  }

  public static AccountMiddleware newInstance(BouncerAccountsUseCase accountUseCase) {
    return new AccountMiddleware(accountUseCase);
  }

  @Override
  public AccountMiddleware get() {
    return newInstance(accountUseCaseProvider.get());
  }
}
