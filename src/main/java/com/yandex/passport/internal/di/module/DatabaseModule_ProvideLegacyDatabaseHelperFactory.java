package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvideLegacyDatabaseHelperFactory implements Factory<AccountDatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> setApplicationContextProvider;

  public DatabaseModule_ProvideLegacyDatabaseHelperFactory(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public AccountDatabaseHelper get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static DatabaseModule_ProvideLegacyDatabaseHelperFactory create(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    return new DatabaseModule_ProvideLegacyDatabaseHelperFactory(module, setApplicationContextProvider);
  }

  public static AccountDatabaseHelper newInstance(DatabaseModule instance, Context setApplicationContext) {
    return instance.provideDatabaseStore(setApplicationContext);
  }
}
