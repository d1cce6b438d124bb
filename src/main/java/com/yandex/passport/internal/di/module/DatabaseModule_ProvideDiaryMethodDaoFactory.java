package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryEntryDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseModule_ProvideDiaryMethodDaoFactory implements Factory<DiaryEntryDao> {
  private final DatabaseModule module;

  private final Provider<PassportDatabase> providePassportDatabaseProvider;

  public DatabaseModule_ProvideDiaryMethodDaoFactory(DatabaseModule module, Provider<PassportDatabase> providePassportDatabaseProvider) {
    this.module = module;
    this.providePassportDatabaseProvider = providePassportDatabaseProvider;
  }

  @Override
  public DiaryEntryDao get() {
    return newInstance(module, providePassportDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideDiaryMethodDaoFactory create(DatabaseModule module, Provider<PassportDatabase> providePassportDatabaseProvider) {
    return new DatabaseModule_ProvideDiaryMethodDaoFactory(module, providePassportDatabaseProvider);
  }

  public static DiaryEntryDao newInstance(DatabaseModule instance, PassportDatabase providePassportDatabase) {
    return instance.provideDiaryMethodDao(providePassportDatabase);
  }
}
