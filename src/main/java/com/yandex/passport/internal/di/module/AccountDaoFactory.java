/*
 * Supplies the ClientTokenDao for injection. get takes a DatabaseHelper from its provider and
 * passes it to DatabaseModule.provideAccountDao, which returns the helper's getClientTokenDao
 * result. A null result is rejected with a NullPointerException instead of being injected.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.dao.ClientTokenDao;
import com.yandex.passport.internal.database.DatabaseHelper;

public final class AccountDaoFactory implements dagger.internal.Factory<ClientTokenDao> {
  private final DatabaseModule module;

  private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

  public AccountDaoFactory(DatabaseModule module, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ClientTokenDao get() {
    // The helper is fetched from the provider on every get, so whether callers share one helper
    // depends on how that provider is scoped.
    return provideAccountDao(module, databaseHelperProvider.get());
  }

  public static AccountDaoFactory create(DatabaseModule module,
      javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
    return new AccountDaoFactory(module, databaseHelperProvider);
  }

  public static ClientTokenDao provideAccountDao(DatabaseModule module,
      DatabaseHelper databaseHelper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAccountDao(databaseHelper));
  }
}
