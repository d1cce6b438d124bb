/*
 * Supplies AccountSourceMiddleware objects to Dagger, each built around a CurrentAccountManager
 * taken from an injected provider. get resolves the provider and hands the result to the static
 * newInstance, which holds the single construction call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import javax.inject.Provider;
import com.yandex.passport.internal.account.CurrentAccountManager;
import dagger.internal.Factory;

public final class AccountMiddlewareFactory implements Factory<AccountSourceMiddleware> {
  private final Provider<CurrentAccountManager> accountProvider;
  public AccountMiddlewareFactory(Provider<CurrentAccountManager> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static AccountMiddlewareFactory create(Provider<CurrentAccountManager> accountProvider) {
    return new AccountMiddlewareFactory(accountProvider);
  }

  public static AccountSourceMiddleware newInstance(CurrentAccountManager account) {
    return new AccountSourceMiddleware(account);
  }

  @Override
  public AccountSourceMiddleware get() {
    // Builds a new AccountSourceMiddleware on every call, because this factory caches nothing.
    return newInstance(accountProvider.get());
  }
}
