package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.database.DatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvideGcmSubscriptionsDaoFactory implements Factory<SubscriptionDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseHelper> provideDatabaseHelperProvider;

  public DatabaseModule_ProvideGcmSubscriptionsDaoFactory(DatabaseModule module, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    this.module = module;
    this.provideDatabaseHelperProvider = provideDatabaseHelperProvider;
  }

  @Override
  public SubscriptionDao get() {
    return newInstance(module, provideDatabaseHelperProvider.get());
  }

  public static DatabaseModule_ProvideGcmSubscriptionsDaoFactory create(DatabaseModule module, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    return new DatabaseModule_ProvideGcmSubscriptionsDaoFactory(module, provideDatabaseHelperProvider);
  }

  public static SubscriptionDao newInstance(DatabaseModule instance, DatabaseHelper provideDatabaseHelper) {
    return instance.provideRepositoryDao(provideDatabaseHelper);
  }
}
