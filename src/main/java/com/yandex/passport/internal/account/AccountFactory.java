package com.yandex.passport.internal.account;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.storage.PreferenceStorage;

/**
 * Builds a CurrentAccountManager from a PreferenceStorage and a BootstrappedAccountsRetriever,
 * both read only when get() runs, not at construction.
 */
public final class AccountFactory implements ni.e_2<CurrentAccountManager> {
  private final cl.a_2<PreferenceStorage> storage;

  private final cl.a_2<BootstrappedAccountsRetriever> accounts;

  public AccountFactory(cl.a_2<PreferenceStorage> storage,
      cl.a_2<BootstrappedAccountsRetriever> accounts) {
    this.storage = storage;
    this.accounts = accounts;
  }

  public static AccountFactory create(cl.a_2<PreferenceStorage> storage,
      cl.a_2<BootstrappedAccountsRetriever> accounts) {
    return new AccountFactory(storage, accounts);
  }

  public static CurrentAccountManager newInstance(PreferenceStorage storage,
      BootstrappedAccountsRetriever accounts) {
    return new CurrentAccountManager(storage, accounts);
  }

  /**
   * Every call reads both holders again and returns a fresh manager, so no instance is cached
   * here.
   */
  @Override
  public CurrentAccountManager get() {
    return newInstance(storage.get(), accounts.get());
  }
}
