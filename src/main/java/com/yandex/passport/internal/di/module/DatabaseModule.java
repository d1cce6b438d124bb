/*
 * Creates the storage objects. Two helpers are built straight from a Context. DAOs are taken from
 * DatabaseHelper or wrapped around it, and a Room PassportDatabase supplies the two diary DAOs.
 * The module keeps no fields, so sharing depends on how callers scope the results.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.yandex.passport.internal.dao.SubscriptionDao;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.DatabaseSubscriptionDao;
import com.yandex.passport.internal.database.ExtraUidDao;
import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryEntryDao;
import com.yandex.passport.internal.database.diary.DiaryStatsDao;

/**
 * Module that provides database
 */

public class DatabaseModule {
  @NonNull
  DatabaseHelper provideDatabaseHelper(@NonNull Context context) {
    return new DatabaseHelper(context);
  }

  @NonNull
  AccountDatabaseHelper provideDatabaseStore(@NonNull Context context) {
    return new AccountDatabaseHelper(context);
  }


  @NonNull
  ExtraUidDao provideDatabaseDao(@NonNull DatabaseHelper databaseHelper) {
    return databaseHelper.getExtraUidDao();
  }

  @NonNull
  com.yandex.passport.internal.dao.ClientTokenDao provideAccountDao(@NonNull DatabaseHelper databaseHelper) {
    return databaseHelper.getClientTokenDao();
  }

  @NonNull
  SubscriptionDao provideRepositoryDao(@NonNull DatabaseHelper databaseHelper) {
    // Unlike the neighbouring DAO methods, this one creates a new DatabaseSubscriptionDao around
    // the helper on every call instead of asking the helper for one.
    return new DatabaseSubscriptionDao(databaseHelper);
  }

  @NonNull
  PassportDatabase providePassportDatabase(@NonNull Context context) {
    // Room uses "passport-database" as the database file name, so renaming it opens a different,
    // empty file. Each call builds a new database instance.
    return Room.databaseBuilder(context, PassportDatabase.class, "passport-database").build();
  }

  @NonNull
  DiaryStatsDao provideDiaryUploadDao(@NonNull PassportDatabase database) {
    return database.getDiaryUploadDao();
  }

  @NonNull
  DiaryEntryDao provideDiaryMethodDao(@NonNull PassportDatabase database) {
    return database.getDiaryMethodDao();
  }
}
