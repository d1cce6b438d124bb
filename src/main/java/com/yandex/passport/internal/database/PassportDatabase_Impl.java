/*
 * Implements a Room database with three diary tables: diary_method, diary_parameter and
 * diary_upload. createOpenHelper wires up a RoomOpenHelper delegate that creates, drops, opens and
 * validates these tables at schema version 1. It then hands the resulting callback to the
 * configured SQLite helper factory. The invalidation tracker watches the same three tables,
 * clearAllTables empties them in one transaction, and two getters lazily create one DAO each,
 * which is then shared through this database instance.
 */
package com.yandex.passport.internal.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.yandex.passport.internal.database.diary.DiaryEntryDao;
import com.yandex.passport.internal.database.diary.DiaryInsertDao;
import com.yandex.passport.internal.database.diary.DiaryStatsDao;
import com.yandex.passport.internal.database.diary.DiaryUploadDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PassportDatabase_Impl extends PassportDatabase {
  /**
   * Cached DAO; volatile so that the unlocked null check in getDiaryMethodDao sees an instance
   * fully published by another thread.
   */
  private volatile DiaryEntryDao _diaryRecordDao;

  /**
   * Cached DAO for getDiaryUploadDao, using the same lazy pattern.
   */
  private volatile DiaryStatsDao _diaryUploadDao;

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, because the deletes, the checkpoint and VACUUM
    // below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes run in one transaction, so either all tables are emptied or, on failure,
    // none are.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `diary_method`");
      _db.execSQL("DELETE FROM `diary_parameter`");
      _db.execSQL("DELETE FROM `diary_upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after the transaction ends and copies the committed deletions
      // into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when this call is nested
      // in an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has a shadow table and no views are defined, so the
    // tracker watches only the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "diary_method","diary_parameter","diary_upload");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1. Room compares the two hash strings after the
    // delegate with the value stored in room_master_table to detect a schema that does not match
    // this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match the expectations built in onValidateSchema,
        // otherwise validation fails when the database is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_method` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isUiMethod` INTEGER NOT NULL, `issuedAt` INTEGER NOT NULL, `uploadId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_parameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `methodName` TEXT NOT NULL, `value` TEXT NOT NULL, `issuedAt` INTEGER NOT NULL, `uploadId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploadedAt` INTEGER NOT NULL)");
        // Room's bookkeeping table keeps the identity hash in the single row with id 42; INSERT OR
        // REPLACE keeps that row unique if this step runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb69e787c66adb9651715f25e5db05d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `diary_method`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_parameter`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_upload`");
        // Registered callbacks are told after the tables are dropped, so they can react to the
        // lost data; mCallbacks is null when no callbacks were configured.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a freshly created database, after createAllTables has built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so a
        // callback that queries or observes tables sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, NOT NULL flag, primary-key position (1 for id,
        // 0 for every other column) and default value (none).
        final HashMap<String, TableInfo.Column> _columnsDiaryMethod = new HashMap<String, TableInfo.Column>(5);
        _columnsDiaryMethod.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryMethod.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryMethod.put("isUiMethod", new TableInfo.Column("isUiMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryMethod.put("issuedAt", new TableInfo.Column("issuedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryMethod.put("uploadId", new TableInfo.Column("uploadId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaryMethod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaryMethod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaryMethod = new TableInfo("diary_method", _columnsDiaryMethod, _foreignKeysDiaryMethod, _indicesDiaryMethod);
        // Reads the table's actual schema from SQLite; a missing table yields a TableInfo with no
        // columns, which never equals the expected one.
        final TableInfo _existingDiaryMethod = TableInfo.read(_db, "diary_method");
        // The first table that does not match ends validation with a message showing the expected
        // and found schemas, and the later tables are not checked.
        if (!_infoDiaryMethod.equals(_existingDiaryMethod)) {
          return new RoomOpenHelper.ValidationResult(false, "diary_method(com.yandex.passport.internal.database.diary.DiaryMethodEntity).\n"
                  + " Expected:\n" + _infoDiaryMethod + "\n"
                  + " Found:\n" + _existingDiaryMethod);
        }
        final HashMap<String, TableInfo.Column> _columnsDiaryParameter = new HashMap<String, TableInfo.Column>(6);
        _columnsDiaryParameter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryParameter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryParameter.put("methodName", new TableInfo.Column("methodName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryParameter.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryParameter.put("issuedAt", new TableInfo.Column("issuedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uploadId is the only nullable column here, matching the CREATE statement, which gives it
        // no NOT NULL.
        _columnsDiaryParameter.put("uploadId", new TableInfo.Column("uploadId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaryParameter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaryParameter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaryParameter = new TableInfo("diary_parameter", _columnsDiaryParameter, _foreignKeysDiaryParameter, _indicesDiaryParameter);
        final TableInfo _existingDiaryParameter = TableInfo.read(_db, "diary_parameter");
        if (!_infoDiaryParameter.equals(_existingDiaryParameter)) {
          return new RoomOpenHelper.ValidationResult(false, "diary_parameter(com.yandex.passport.internal.database.diary.DiaryParameterEntity).\n"
                  + " Expected:\n" + _infoDiaryParameter + "\n"
                  + " Found:\n" + _existingDiaryParameter);
        }
        final HashMap<String, TableInfo.Column> _columnsDiaryUpload = new HashMap<String, TableInfo.Column>(2);
        _columnsDiaryUpload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryUpload.put("uploadedAt", new TableInfo.Column("uploadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaryUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaryUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaryUpload = new TableInfo("diary_upload", _columnsDiaryUpload, _foreignKeysDiaryUpload, _indicesDiaryUpload);
        final TableInfo _existingDiaryUpload = TableInfo.read(_db, "diary_upload");
        // The upload table is compared the same way, and it has only the id and uploadedAt
        // columns.
        if (!_infoDiaryUpload.equals(_existingDiaryUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "diary_upload(com.yandex.passport.internal.database.diary.DiaryUploadEntity).\n"
                  + " Expected:\n" + _infoDiaryUpload + "\n"
                  + " Found:\n" + _existingDiaryUpload);
        }
        // Reached only when all three tables match, so opening proceeds.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cb69e787c66adb9651715f25e5db05d0", "778a37c7e1bb0ecd5e040051c9d1ca68");
    // The RoomOpenHelper callback drives creation, migration, opening and validation, while the
    // factory taken from the configuration supplies the concrete SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public DiaryEntryDao getDiaryMethodDao() {
    // Double-checked locking: the first read avoids taking the lock once the DAO exists, and the
    // second read inside the lock keeps two threads from creating separate instances.
    if (_diaryRecordDao != null) {
      return _diaryRecordDao;
    } else {
      synchronized(this) {
        if(_diaryRecordDao == null) {
          // The DiaryEntryDao interface is served by a DiaryInsertDao bound to this database.
          _diaryRecordDao = new DiaryInsertDao(this);
        }
        return _diaryRecordDao;
      }
    }
  }

  @Override
  public DiaryStatsDao getDiaryUploadDao() {
    if (_diaryUploadDao != null) {
      return _diaryUploadDao;
    } else {
      synchronized(this) {
        if(_diaryUploadDao == null) {
          // The DiaryStatsDao interface is served by a DiaryUploadDao, created with the same
          // locking pattern.
          _diaryUploadDao = new DiaryUploadDao(this);
        }
        return _diaryUploadDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interface types, and values are the converter classes that each
    // implementation reports it needs.
    _typeConvertersMap.put(DiaryEntryDao.class, DiaryInsertDao.getRequiredConverters());
    _typeConvertersMap.put(DiaryStatsDao.class, DiaryUploadDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so the method below requires no migration specs
    // either.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
