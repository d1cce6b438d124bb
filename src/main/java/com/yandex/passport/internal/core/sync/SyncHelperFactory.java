/*
 * Builds AccountSyncHelper objects for dependency injection: the two providers are kept from
 * construction, and each get() call reads a Context and an AccountSynchronizer from them and
 * passes both to newInstance, which constructs a new helper.
 */
package com.yandex.passport.internal.core.sync;

import android.content.Context;

import com.yandex.passport.internal.core.accounts.AccountSynchronizer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncHelperFactory implements Factory<AccountSyncHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountSynchronizer> accountsManagerProvider;

  public SyncHelperFactory(Provider<Context> contextProvider,
      Provider<AccountSynchronizer> accountsManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static SyncHelperFactory create(Provider<Context> contextProvider,
      Provider<AccountSynchronizer> accountsManagerProvider) {
    return new SyncHelperFactory(contextProvider, accountsManagerProvider);
  }

  public static AccountSyncHelper newInstance(Context context,
      AccountSynchronizer accountsManager) {
    return new AccountSyncHelper(context, accountsManager);
  }

  @Override
  public AccountSyncHelper get() {
    // Both providers are read on every call and nothing is cached, so each call returns a distinct
    // helper.
    return newInstance(contextProvider.get(), accountsManagerProvider.get());
  }
}
