package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.database.DatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> setApplicationContextProvider;

  public DatabaseModule_ProvideDatabaseHelperFactory(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public DatabaseHelper get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseHelperFactory create(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    return new DatabaseModule_ProvideDatabaseHelperFactory(module, setApplicationContextProvider);
  }

  public static DatabaseHelper newInstance(DatabaseModule instance, Context setApplicationContext) {
    return instance.provideDatabaseHelper(setApplicationContext);
  }
}
