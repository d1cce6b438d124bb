package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryStatsDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The process graph's factory of DatabaseModule.provideDiaryUploadDao (its create is named
 * provideDiaryUploadDao).
 */
public final class DiaryModule implements Factory<DiaryStatsDao> {
  private final DatabaseModule module;

  private final Provider<PassportDatabase> providePassportDatabaseProvider;

  public DiaryModule(DatabaseModule module, Provider<PassportDatabase> providePassportDatabaseProvider) {
    this.module = module;
    this.providePassportDatabaseProvider = providePassportDatabaseProvider;
  }

  @Override
  public DiaryStatsDao get() {
    return newInstance(module, providePassportDatabaseProvider.get());
  }

  public static DiaryModule provideDiaryUploadDao(DatabaseModule module, Provider<PassportDatabase> providePassportDatabaseProvider) {
    return new DiaryModule(module, providePassportDatabaseProvider);
  }

  public static DiaryStatsDao newInstance(DatabaseModule instance, PassportDatabase providePassportDatabase) {
    return instance.provideDiaryUploadDao(providePassportDatabase);
  }
}
