package com.yandex.passport.internal.di.module;

import android.content.Context;
import com.yandex.passport.internal.database.PassportDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvidePassportDatabaseFactory implements Factory<PassportDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> setApplicationContextProvider;

  public DatabaseModule_ProvidePassportDatabaseFactory(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    this.module = module;
    this.setApplicationContextProvider = setApplicationContextProvider;
  }

  @Override
  public PassportDatabase get() {
    return newInstance(module, setApplicationContextProvider.get());
  }

  public static DatabaseModule_ProvidePassportDatabaseFactory create(DatabaseModule module, Provider<Context> setApplicationContextProvider) {
    return new DatabaseModule_ProvidePassportDatabaseFactory(module, setApplicationContextProvider);
  }

  public static PassportDatabase newInstance(DatabaseModule instance, Context setApplicationContext) {
    return instance.providePassportDatabase(setApplicationContext);
  }
}
