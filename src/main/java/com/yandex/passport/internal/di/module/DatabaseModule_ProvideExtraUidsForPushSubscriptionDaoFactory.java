package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.ExtraUidDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory implements Factory<ExtraUidDao> {
  private final DatabaseModule module;

  private final Provider<DatabaseHelper> provideDatabaseHelperProvider;

  public DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory(DatabaseModule module, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    this.module = module;
    this.provideDatabaseHelperProvider = provideDatabaseHelperProvider;
  }

  @Override
  public ExtraUidDao get() {
    return newInstance(module, provideDatabaseHelperProvider.get());
  }

  public static DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory create(DatabaseModule module, Provider<DatabaseHelper> provideDatabaseHelperProvider) {
    return new DatabaseModule_ProvideExtraUidsForPushSubscriptionDaoFactory(module, provideDatabaseHelperProvider);
  }

  public static ExtraUidDao newInstance(DatabaseModule instance, DatabaseHelper provideDatabaseHelper) {
    return instance.provideDatabaseDao(provideDatabaseHelper);
  }
}
