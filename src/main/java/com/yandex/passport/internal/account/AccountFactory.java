/*
 * Supplies CurrentAccountManager instances to dagger by pulling a PreferenceStorage and a
 * BootstrappedAccountsRetriever from the stored providers and passing them to the manager's
 * constructor; newInstance does the same with ready values.
 */
package com.yandex.passport.internal.account;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.storage.PreferenceStorage;

public final class AccountFactory implements dagger.internal.Factory<CurrentAccountManager> {
  private final javax.inject.Provider<PreferenceStorage> storage;

  private final javax.inject.Provider<BootstrappedAccountsRetriever> accounts;

  public AccountFactory(javax.inject.Provider<PreferenceStorage> storage,
      javax.inject.Provider<BootstrappedAccountsRetriever> accounts) {
    this.storage = storage;
    this.accounts = accounts;
  }

  public static AccountFactory create(javax.inject.Provider<PreferenceStorage> storage,
      javax.inject.Provider<BootstrappedAccountsRetriever> accounts) {
    return new AccountFactory(storage, accounts);
  }

  public static CurrentAccountManager newInstance(PreferenceStorage storage,
      BootstrappedAccountsRetriever accounts) {
    return new CurrentAccountManager(storage, accounts);
  }

  @Override
  public CurrentAccountManager get() {
    // Each call constructs a new manager, resolving storage first and then accounts.
    return newInstance(storage.get(), accounts.get());
  }
}
