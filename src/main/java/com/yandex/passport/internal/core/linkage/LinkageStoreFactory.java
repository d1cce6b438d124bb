/*
 * Dagger factory whose get, create and newInstance all lead to a LinkageUpdater built from the
 * accounts updater, despite the factory's name.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LinkageStoreFactory implements Factory<LinkageUpdater> {
  private final Provider<AccountsUpdater> accountsStoreProvider;

  public LinkageStoreFactory(Provider<AccountsUpdater> accountsStoreProvider) {
    this.accountsStoreProvider = accountsStoreProvider;
  }

  @Override
  public LinkageUpdater get() {
    // Each call wraps the provided accounts updater in a new LinkageUpdater.
    return newInstance(accountsStoreProvider.get());
  }

  public static LinkageStoreFactory create(Provider<AccountsUpdater> accountsStoreProvider) {
    return new LinkageStoreFactory(accountsStoreProvider);
  }

  public static LinkageUpdater newInstance(AccountsUpdater accountsStore) {
    return new LinkageUpdater(accountsStore);
  }
}
