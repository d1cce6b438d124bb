/*
 * Defines the Room database that stores a set of app data tables and hands out one lazily built
 * DAO per data area. Room opens the file through the helper built in createOpenHelper, whose
 * delegate creates, drops and validates twelve tables against schema version 9 and forwards
 * lifecycle events to registered callbacks. The invalidation tracker watches the same twelve table
 * names, so DAO queries that observe those tables can learn of writes. clearAllTables empties
 * every table in one transaction and then compacts the file. The DAO accessors share the instance
 * lock and build each implementation at most once, passing this database into it.
 */
package com.zennolix.android.data.room;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.BadgeDao;
import app.dao.BadgeDaoImpl;
import app.dao.CatalogViewDao;
import app.dao.CatalogViewDaoImpl;
import app.dao.DataSyncFavoriteDao;
import app.dao.DataSyncLocalFavoriteDaoImpl;
import app.dao.InAppDao;
import app.dao.InAppDaoImpl;
import app.dao.RetailerViewDao;
import app.dao.RetailerViewDaoImpl;
import app.dao.StoriesDao;
import app.dao.StoriesDaoImpl;
import app.dao.StoryProgressDao;
import app.dao.StoryProgressDaoImpl;
import app.dao.EmptyDao;
import app.dao.SubsDaoImpl;
import app.dao.WebAppPoolMetricsDao;
import app.dao.WebAppPoolMetricsDaoImpl;

/**
 * Concrete database behind MiscDatabase. Schema text, validation specs, tracker table list and
 * clearAllTables must all name the same twelve tables; adding a table means touching every one of
 * those places and raising the version.
 */
public final class MiscDatabase_Impl extends MiscDatabase {
  /**
   * Cache for subsDao(). Each DAO field starts null and is set once under the instance lock.
   * volatile lets the unlocked first read in the accessor see a fully built instance that another
   * thread published.
   */
  private volatile EmptyDao _subsDao;

  /**
   * Cache for badgeDao(), filled by the same lazy pattern as the field above.
   */
  private volatile BadgeDao _badgeDao;

  /**
   * Cache for storyDao(); it holds a StoriesDaoImpl even though the field name is singular.
   */
  private volatile StoriesDao _storyDao;

  /**
   * Cache for catalogViewDao(), built on first call.
   */
  private volatile CatalogViewDao _catalogViewDao;

  /**
   * Cache for storyProgressDao(), built on first call.
   */
  private volatile StoryProgressDao _storyProgressDao;

  /**
   * Cache for webAppPoolMetricsDao(), built on first call.
   */
  private volatile WebAppPoolMetricsDao _webAppPoolMetricsDao;

  /**
   * Cache for dataSyncLocalFavoriteDao(); typed as DataSyncFavoriteDao but always filled with a
   * DataSyncLocalFavoriteDaoImpl.
   */
  private volatile DataSyncFavoriteDao _dataSyncLocalFavoriteDao;

  /**
   * Cache for retailerViewDao(), built on first call.
   */
  private volatile RetailerViewDao _retailerViewDao;

  /**
   * Cache for inAppDao(), built on first call.
   */
  private volatile InAppDao _inAppDao;

  /**
   * Room calls this once while building the database. It wraps the schema delegate in a
   * RoomOpenHelper callback and asks the configured SQLite helper factory for a helper that uses
   * that callback, so every create, upgrade and open of the file runs through the delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 9; RoomOpenHelper compares it with the file's stored
    // version to pick create or migrate. The two strings after the delegate are the identity hash
    // and Room's legacy hash; the first must equal the value written into room_master_table below,
    // or an existing file fails the identity check on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs only when the file has no schema yet. IF NOT EXISTS keeps each statement harmless if
      // a table is already there, but such a table is not altered to match the text.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The SubsDb key is a BLOB column, so ids are compared as raw bytes; two ids that differ
        // in any byte are separate rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubsDb` (`id` BLOB NOT NULL, `viewed` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `dateEnd` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BadgeDb` (`uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `stale` INTEGER NOT NULL, `viewed` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Two composite indexes lead with type, so lookups that filter on type plus stale, or on
        // type plus viewed, can use an index instead of a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BadgeDb_type_stale` ON `BadgeDb` (`type`, `stale`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BadgeDb_type_viewed` ON `BadgeDb` (`type`, `viewed`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryDb` (`uuid` TEXT NOT NULL, `slug` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `gradientStart` INTEGER, `gradientEnd` INTEGER, `storyView` TEXT, `previewView` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_StoryDb_slug` ON `StoryDb` (`slug`)");
        // roomId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert leaves
        // it null and never reuses a deleted id. No unique rule covers storyUuid plus slideIndex,
        // so the same slide position can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StorySlideDb` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT, `storyUuid` TEXT NOT NULL, `slideIndex` INTEGER NOT NULL, `slug` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `delayMillis` INTEGER NOT NULL, `verticalGravity` INTEGER, `horizontalGravity` INTEGER, `title` TEXT, `titleColor` INTEGER, `body` TEXT, `bodyColor` INTEGER, `orientationButtons` INTEGER NOT NULL, `primaryButtonTitle` TEXT, `primaryButtonTitleColor` INTEGER, `primaryButtonBackgroundColor` INTEGER, `primaryButtonDeeplink` TEXT, `secondaryButtonTitle` TEXT, `secondaryButtonTitleColor` INTEGER, `secondaryButtonBackgroundColor` INTEGER, `secondaryButtonDeeplink` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryProgress` (`name` TEXT NOT NULL, `seenTime` INTEGER NOT NULL, `applied` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoriesPosition` (`id` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key is the pair positionId and storyIndex; a second row with the same pair replaces
        // or conflicts with the first, depending on the DAO's insert strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryPreviewDb` (`positionId` INTEGER NOT NULL, `storyIndex` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `slug` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `gradientStart` INTEGER, `gradientEnd` INTEGER, `previewView` TEXT, `storyView` TEXT, PRIMARY KEY(`positionId`, `storyIndex`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_StoryPreviewDb_slug` ON `StoryPreviewDb` (`slug`)");
        // The table holds nothing but its two key columns, so each shopId and retailerId pair
        // exists at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSyncLocalFavorite` (`shopId` TEXT NOT NULL, `retailerId` TEXT NOT NULL, PRIMARY KEY(`shopId`, `retailerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WebAppPoolMetricsEntity` (`session` INTEGER NOT NULL, `configName` TEXT NOT NULL, `isUsed` INTEGER NOT NULL, `overCount` INTEGER NOT NULL, PRIMARY KEY(`session`, `configName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogViewDb` (`uuid` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `dateStart`))");
        // Column order here is uuid, timestamp, shopUuid, but the key is (uuid, shopUuid);
        // validation below depends on that key order, not on column order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailerViewDb` (`uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `shopUuid` TEXT NOT NULL, PRIMARY KEY(`uuid`, `shopUuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InAppDb` (`uuid` TEXT NOT NULL, `json` TEXT NOT NULL, `loaded` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // room_master_table stores the identity hash that RoomOpenHelper reads on later opens.
        // INSERT OR REPLACE on a fixed id keeps exactly one row even if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97e0c6de893a5eeac26424ca7f4cec87')");
      }

      // Used for destructive rebuilds. It drops every table in the schema and then tells each
      // callback, so cached state tied to the old rows can be reset; createAllTables is expected
      // to run after it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SubsDb`");
        _db.execSQL("DROP TABLE IF EXISTS `BadgeDb`");
        _db.execSQL("DROP TABLE IF EXISTS `StoryDb`");
        _db.execSQL("DROP TABLE IF EXISTS `StorySlideDb`");
        _db.execSQL("DROP TABLE IF EXISTS `StoryProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `StoriesPosition`");
        _db.execSQL("DROP TABLE IF EXISTS `StoryPreviewDb`");
        _db.execSQL("DROP TABLE IF EXISTS `DataSyncLocalFavorite`");
        _db.execSQL("DROP TABLE IF EXISTS `WebAppPoolMetricsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CatalogViewDb`");
        _db.execSQL("DROP TABLE IF EXISTS `RetailerViewDb`");
        _db.execSQL("DROP TABLE IF EXISTS `InAppDb`");
        // mCallbacks is null when the builder registered no callbacks, so each loop in this
        // delegate checks it first. Callbacks run in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables were created for a new file. It only forwards the event; the schema
      // work has already happened in createAllTables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration. The open database is stored in
      // mDatabase first, then the invalidation tracker is set up on it, so user callbacks that run
      // last see a tracker that is ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, Room's FTS sync triggers are removed so migration steps do not fire
      // them while tables change.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to do after migration; validation of the result happens in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the file's real schema against the expected one, table by table in a fixed order.
      // For each table it builds an expected TableInfo (columns, foreign keys, indices), reads the
      // live one with TableInfo.read and compares them. The first mismatch returns a failing
      // result with both descriptions and stops; later tables are not checked. Example: if an
      // older file lacks index_BadgeDb_type_viewed, SubsDb passes, BadgeDb's index sets differ,
      // and the result is false with a message headed "BadgeDb(...)" showing Expected and Found.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSubsDb = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type affinity, NOT NULL flag, primary key position (0 means
        // not part of the key), default value, and origin. Here id is NOT NULL and position 1 of
        // the key.
        _columnsSubsDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsDb.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsDb.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsDb.put("dateEnd", new TableInfo.Column("dateEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubsDb.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubsDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubsDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubsDb = new TableInfo("SubsDb", _columnsSubsDb, _foreignKeysSubsDb, _indicesSubsDb);
        final TableInfo _existingSubsDb = TableInfo.read(_db, "SubsDb");
        // A failing result makes Room refuse to open the database and raise the message as an
        // error, so any change to the CREATE text above must be mirrored in these specs.
        if (! _infoSubsDb.equals(_existingSubsDb)) {
          return new RoomOpenHelper.ValidationResult(false, "SubsDb(com.zennolix.android.data.room.entity.misc.SubsDb).\n"
                  + " Expected:\n" + _infoSubsDb + "\n"
                  + " Found:\n" + _existingSubsDb);
        }
        final HashMap<String, TableInfo.Column> _columnsBadgeDb = new HashMap<String, TableInfo.Column>(4);
        _columnsBadgeDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeDb.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeDb.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadgeDb.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeDb = new HashSet<TableInfo.ForeignKey>(0);
        // Each index is named, non-unique, and lists columns with ASC order; its name must match
        // the CREATE INDEX name above or the sets will not be equal.
        final HashSet<TableInfo.Index> _indicesBadgeDb = new HashSet<TableInfo.Index>(2);
        _indicesBadgeDb.add(new TableInfo.Index("index_BadgeDb_type_stale", false, Arrays.asList("type", "stale"), Arrays.asList("ASC", "ASC")));
        _indicesBadgeDb.add(new TableInfo.Index("index_BadgeDb_type_viewed", false, Arrays.asList("type", "viewed"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBadgeDb = new TableInfo("BadgeDb", _columnsBadgeDb, _foreignKeysBadgeDb, _indicesBadgeDb);
        final TableInfo _existingBadgeDb = TableInfo.read(_db, "BadgeDb");
        if (! _infoBadgeDb.equals(_existingBadgeDb)) {
          return new RoomOpenHelper.ValidationResult(false, "BadgeDb(com.zennolix.android.data.room.entity.misc.BadgeDb).\n"
                  + " Expected:\n" + _infoBadgeDb + "\n"
                  + " Found:\n" + _existingBadgeDb);
        }
        final HashMap<String, TableInfo.Column> _columnsStoryDb = new HashMap<String, TableInfo.Column>(7);
        _columnsStoryDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("gradientStart", new TableInfo.Column("gradientStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("gradientEnd", new TableInfo.Column("gradientEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("storyView", new TableInfo.Column("storyView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryDb.put("previewView", new TableInfo.Column("previewView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryDb = new HashSet<TableInfo.Index>(1);
        _indicesStoryDb.add(new TableInfo.Index("index_StoryDb_slug", false, Arrays.asList("slug"), Arrays.asList("ASC")));
        final TableInfo _infoStoryDb = new TableInfo("StoryDb", _columnsStoryDb, _foreignKeysStoryDb, _indicesStoryDb);
        final TableInfo _existingStoryDb = TableInfo.read(_db, "StoryDb");
        if (! _infoStoryDb.equals(_existingStoryDb)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryDb(com.zennolix.android.data.room.entity.misc.StoryDb).\n"
                  + " Expected:\n" + _infoStoryDb + "\n"
                  + " Found:\n" + _existingStoryDb);
        }
        final HashMap<String, TableInfo.Column> _columnsStorySlideDb = new HashMap<String, TableInfo.Column>(21);
        // roomId is marked nullable with key position 1: the CREATE text declares it INTEGER
        // PRIMARY KEY AUTOINCREMENT without NOT NULL, and the spec must say the same.
        _columnsStorySlideDb.put("roomId", new TableInfo.Column("roomId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("storyUuid", new TableInfo.Column("storyUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("slideIndex", new TableInfo.Column("slideIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("delayMillis", new TableInfo.Column("delayMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("verticalGravity", new TableInfo.Column("verticalGravity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("horizontalGravity", new TableInfo.Column("horizontalGravity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("titleColor", new TableInfo.Column("titleColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("bodyColor", new TableInfo.Column("bodyColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // orientationButtons is one of the few NOT NULL columns in this table, so every slide row
        // must carry a value for it.
        _columnsStorySlideDb.put("orientationButtons", new TableInfo.Column("orientationButtons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("primaryButtonTitle", new TableInfo.Column("primaryButtonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("primaryButtonTitleColor", new TableInfo.Column("primaryButtonTitleColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("primaryButtonBackgroundColor", new TableInfo.Column("primaryButtonBackgroundColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("primaryButtonDeeplink", new TableInfo.Column("primaryButtonDeeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("secondaryButtonTitle", new TableInfo.Column("secondaryButtonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("secondaryButtonTitleColor", new TableInfo.Column("secondaryButtonTitleColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("secondaryButtonBackgroundColor", new TableInfo.Column("secondaryButtonBackgroundColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStorySlideDb.put("secondaryButtonDeeplink", new TableInfo.Column("secondaryButtonDeeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStorySlideDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStorySlideDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStorySlideDb = new TableInfo("StorySlideDb", _columnsStorySlideDb, _foreignKeysStorySlideDb, _indicesStorySlideDb);
        final TableInfo _existingStorySlideDb = TableInfo.read(_db, "StorySlideDb");
        if (! _infoStorySlideDb.equals(_existingStorySlideDb)) {
          return new RoomOpenHelper.ValidationResult(false, "StorySlideDb(com.zennolix.android.data.room.entity.misc.StorySlideDb).\n"
                  + " Expected:\n" + _infoStorySlideDb + "\n"
                  + " Found:\n" + _existingStorySlideDb);
        }
        final HashMap<String, TableInfo.Column> _columnsStoryProgress = new HashMap<String, TableInfo.Column>(3);
        _columnsStoryProgress.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryProgress.put("seenTime", new TableInfo.Column("seenTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryProgress.put("applied", new TableInfo.Column("applied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryProgress = new TableInfo("StoryProgress", _columnsStoryProgress, _foreignKeysStoryProgress, _indicesStoryProgress);
        final TableInfo _existingStoryProgress = TableInfo.read(_db, "StoryProgress");
        if (! _infoStoryProgress.equals(_existingStoryProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryProgress(com.zennolix.android.data.room.entity.misc.StoryProgress).\n"
                  + " Expected:\n" + _infoStoryProgress + "\n"
                  + " Found:\n" + _existingStoryProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsStoriesPosition = new HashMap<String, TableInfo.Column>(5);
        _columnsStoriesPosition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoriesPosition.put("screen", new TableInfo.Column("screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoriesPosition.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoriesPosition.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoriesPosition.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoriesPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoriesPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoriesPosition = new TableInfo("StoriesPosition", _columnsStoriesPosition, _foreignKeysStoriesPosition, _indicesStoriesPosition);
        final TableInfo _existingStoriesPosition = TableInfo.read(_db, "StoriesPosition");
        if (! _infoStoriesPosition.equals(_existingStoriesPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "StoriesPosition(com.zennolix.android.data.room.entity.misc.StoriesPosition).\n"
                  + " Expected:\n" + _infoStoriesPosition + "\n"
                  + " Found:\n" + _existingStoriesPosition);
        }
        final HashMap<String, TableInfo.Column> _columnsStoryPreviewDb = new HashMap<String, TableInfo.Column>(9);
        // positionId and storyIndex get key positions 1 and 2, matching the order in PRIMARY
        // KEY(positionId, storyIndex); swapping them would fail validation.
        _columnsStoryPreviewDb.put("positionId", new TableInfo.Column("positionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("storyIndex", new TableInfo.Column("storyIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("gradientStart", new TableInfo.Column("gradientStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("gradientEnd", new TableInfo.Column("gradientEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("previewView", new TableInfo.Column("previewView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPreviewDb.put("storyView", new TableInfo.Column("storyView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryPreviewDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryPreviewDb = new HashSet<TableInfo.Index>(1);
        _indicesStoryPreviewDb.add(new TableInfo.Index("index_StoryPreviewDb_slug", false, Arrays.asList("slug"), Arrays.asList("ASC")));
        final TableInfo _infoStoryPreviewDb = new TableInfo("StoryPreviewDb", _columnsStoryPreviewDb, _foreignKeysStoryPreviewDb, _indicesStoryPreviewDb);
        final TableInfo _existingStoryPreviewDb = TableInfo.read(_db, "StoryPreviewDb");
        if (! _infoStoryPreviewDb.equals(_existingStoryPreviewDb)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryPreviewDb(com.zennolix.android.data.room.entity.misc.StoryPreviewDb).\n"
                  + " Expected:\n" + _infoStoryPreviewDb + "\n"
                  + " Found:\n" + _existingStoryPreviewDb);
        }
        final HashMap<String, TableInfo.Column> _columnsDataSyncLocalFavorite = new HashMap<String, TableInfo.Column>(2);
        // Both columns form the key, in the order shopId then retailerId.
        _columnsDataSyncLocalFavorite.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSyncLocalFavorite.put("retailerId", new TableInfo.Column("retailerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSyncLocalFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSyncLocalFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSyncLocalFavorite = new TableInfo("DataSyncLocalFavorite", _columnsDataSyncLocalFavorite, _foreignKeysDataSyncLocalFavorite, _indicesDataSyncLocalFavorite);
        final TableInfo _existingDataSyncLocalFavorite = TableInfo.read(_db, "DataSyncLocalFavorite");
        if (! _infoDataSyncLocalFavorite.equals(_existingDataSyncLocalFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSyncLocalFavorite(com.zennolix.android.data.room.entity.misc.DataSyncLocalFavorite).\n"
                  + " Expected:\n" + _infoDataSyncLocalFavorite + "\n"
                  + " Found:\n" + _existingDataSyncLocalFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsWebAppPoolMetricsEntity = new HashMap<String, TableInfo.Column>(4);
        // session is key position 1 and configName position 2, as in the CREATE text.
        _columnsWebAppPoolMetricsEntity.put("session", new TableInfo.Column("session", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebAppPoolMetricsEntity.put("configName", new TableInfo.Column("configName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebAppPoolMetricsEntity.put("isUsed", new TableInfo.Column("isUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebAppPoolMetricsEntity.put("overCount", new TableInfo.Column("overCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebAppPoolMetricsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebAppPoolMetricsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebAppPoolMetricsEntity = new TableInfo("WebAppPoolMetricsEntity", _columnsWebAppPoolMetricsEntity, _foreignKeysWebAppPoolMetricsEntity, _indicesWebAppPoolMetricsEntity);
        final TableInfo _existingWebAppPoolMetricsEntity = TableInfo.read(_db, "WebAppPoolMetricsEntity");
        if (! _infoWebAppPoolMetricsEntity.equals(_existingWebAppPoolMetricsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WebAppPoolMetricsEntity(com.zennolix.android.data.room.entity.misc.WebAppPoolMetricsEntity).\n"
                  + " Expected:\n" + _infoWebAppPoolMetricsEntity + "\n"
                  + " Found:\n" + _existingWebAppPoolMetricsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalogViewDb = new HashMap<String, TableInfo.Column>(3);
        _columnsCatalogViewDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // dateStart is TEXT and the second key column, so the same uuid can appear once per
        // distinct dateStart string.
        _columnsCatalogViewDb.put("dateStart", new TableInfo.Column("dateStart", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCatalogViewDb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogViewDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogViewDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogViewDb = new TableInfo("CatalogViewDb", _columnsCatalogViewDb, _foreignKeysCatalogViewDb, _indicesCatalogViewDb);
        final TableInfo _existingCatalogViewDb = TableInfo.read(_db, "CatalogViewDb");
        if (! _infoCatalogViewDb.equals(_existingCatalogViewDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CatalogViewDb(com.zennolix.android.data.room.entity.misc.CatalogViewDb).\n"
                  + " Expected:\n" + _infoCatalogViewDb + "\n"
                  + " Found:\n" + _existingCatalogViewDb);
        }
        final HashMap<String, TableInfo.Column> _columnsRetailerViewDb = new HashMap<String, TableInfo.Column>(3);
        _columnsRetailerViewDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRetailerViewDb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // shopUuid is declared third yet holds key position 2, because position follows the
        // PRIMARY KEY clause, not the column list.
        _columnsRetailerViewDb.put("shopUuid", new TableInfo.Column("shopUuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetailerViewDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetailerViewDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetailerViewDb = new TableInfo("RetailerViewDb", _columnsRetailerViewDb, _foreignKeysRetailerViewDb, _indicesRetailerViewDb);
        final TableInfo _existingRetailerViewDb = TableInfo.read(_db, "RetailerViewDb");
        if (! _infoRetailerViewDb.equals(_existingRetailerViewDb)) {
          return new RoomOpenHelper.ValidationResult(false, "RetailerViewDb(com.zennolix.android.data.room.entity.misc.RetailerViewDb).\n"
                  + " Expected:\n" + _infoRetailerViewDb + "\n"
                  + " Found:\n" + _existingRetailerViewDb);
        }
        final HashMap<String, TableInfo.Column> _columnsInAppDb = new HashMap<String, TableInfo.Column>(3);
        _columnsInAppDb.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppDb.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppDb.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppDb = new TableInfo("InAppDb", _columnsInAppDb, _foreignKeysInAppDb, _indicesInAppDb);
        final TableInfo _existingInAppDb = TableInfo.read(_db, "InAppDb");
        if (! _infoInAppDb.equals(_existingInAppDb)) {
          return new RoomOpenHelper.ValidationResult(false, "InAppDb(com.zennolix.android.data.room.entity.misc.InAppDb).\n"
                  + " Expected:\n" + _infoInAppDb + "\n"
                  + " Found:\n" + _existingInAppDb);
        }
        // Reached only when all twelve tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97e0c6de893a5eeac26424ca7f4cec87", "8ef85d9cb694b3641a2d927e1bd8fd3c");
    // The helper configuration takes the context and file name from Room's configuration and adds
    // the callback built above; the factory in that configuration decides which SQLite helper is
    // used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that watches table writes. No FTS shadow tables or database views exist
   * here, so both maps are empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These twelve names must match the tables above, or writes to a missing one would not reach
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SubsDb","BadgeDb","StoryDb","StorySlideDb","StoryProgress","StoriesPosition","StoryPreviewDb","DataSyncLocalFavorite","WebAppPoolMetricsEntity","CatalogViewDb","RetailerViewDb","InAppDb");
  }

  /**
   * Deletes every row from every table while keeping the schema, then compacts the file. Must run
   * off the main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread, where twelve deletes plus a vacuum could block the UI.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction so the deletes and the cleanup in
    // finally use the same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: either every table is emptied or, on failure, none of
      // them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SubsDb`");
      _db.execSQL("DELETE FROM `BadgeDb`");
      _db.execSQL("DELETE FROM `StoryDb`");
      _db.execSQL("DELETE FROM `StorySlideDb`");
      _db.execSQL("DELETE FROM `StoryProgress`");
      _db.execSQL("DELETE FROM `StoriesPosition`");
      _db.execSQL("DELETE FROM `StoryPreviewDb`");
      _db.execSQL("DELETE FROM `DataSyncLocalFavorite`");
      _db.execSQL("DELETE FROM `WebAppPoolMetricsEntity`");
      _db.execSQL("DELETE FROM `CatalogViewDb`");
      _db.execSQL("DELETE FROM `RetailerViewDb`");
      _db.execSQL("DELETE FROM `InAppDb`");
      // Without this mark, endTransaction rolls back and the tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction always closes, whether the deletes
      // succeeded or threw.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file; the returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection; otherwise the space is left to be reclaimed later.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are declared, so the supplied spec map is ignored and an empty list
   * returned; version changes rely on migrations given to the builder or on destructive rebuild.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * No automatic migration needs a spec class, so Room requires none from the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Tells Room which type converter classes each DAO needs, keyed by DAO interface; Room checks
   * that the builder supplied them. Each implementation reports its own list.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EmptyDao.class, SubsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BadgeDao.class, BadgeDaoImpl.getRequiredConverters());
    // StoriesDaoImpl reports its list through emptyClassList rather than getRequiredConverters.
    _typeConvertersMap.put(StoriesDao.class, StoriesDaoImpl.emptyClassList());
    _typeConvertersMap.put(CatalogViewDao.class, CatalogViewDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StoryProgressDao.class, StoryProgressDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WebAppPoolMetricsDao.class, WebAppPoolMetricsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DataSyncFavoriteDao.class, DataSyncLocalFavoriteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RetailerViewDao.class, RetailerViewDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(InAppDao.class, InAppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked read returns a built DAO without blocking; only the first
   * callers take the lock, and the second null check inside it stops two threads from each
   * building one.
   */
  @Override
  public EmptyDao subsDao() {
    if (_subsDao != null) {
      return _subsDao;
    } else {
      // Locks on this database, so all nine accessors share one lock; building one DAO briefly
      // blocks first calls to the others.
      synchronized(this) {
        if(_subsDao == null) {
          // The DAO keeps a reference to this database and runs its queries through it.
          _subsDao = new SubsDaoImpl(this);
        }
        return _subsDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation as subsDao(), for badges.
   */
  @Override
  public BadgeDao badgeDao() {
    if (_badgeDao != null) {
      return _badgeDao;
    } else {
      synchronized(this) {
        if(_badgeDao == null) {
          _badgeDao = new BadgeDaoImpl(this);
        }
        return _badgeDao;
      }
    }
  }

  /**
   * Lazily builds the stories DAO under the shared lock.
   */
  @Override
  public StoriesDao storyDao() {
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoriesDaoImpl(this);
        }
        return _storyDao;
      }
    }
  }

  /**
   * Lazily builds the catalog view DAO under the shared lock.
   */
  @Override
  public CatalogViewDao catalogViewDao() {
    if (_catalogViewDao != null) {
      return _catalogViewDao;
    } else {
      synchronized(this) {
        if(_catalogViewDao == null) {
          _catalogViewDao = new CatalogViewDaoImpl(this);
        }
        return _catalogViewDao;
      }
    }
  }

  /**
   * Lazily builds the story progress DAO under the shared lock.
   */
  @Override
  public StoryProgressDao storyProgressDao() {
    if (_storyProgressDao != null) {
      return _storyProgressDao;
    } else {
      synchronized(this) {
        if(_storyProgressDao == null) {
          _storyProgressDao = new StoryProgressDaoImpl(this);
        }
        return _storyProgressDao;
      }
    }
  }

  /**
   * Lazily builds the pool metrics DAO under the shared lock.
   */
  @Override
  public WebAppPoolMetricsDao webAppPoolMetricsDao() {
    if (_webAppPoolMetricsDao != null) {
      return _webAppPoolMetricsDao;
    } else {
      synchronized(this) {
        if(_webAppPoolMetricsDao == null) {
          _webAppPoolMetricsDao = new WebAppPoolMetricsDaoImpl(this);
        }
        return _webAppPoolMetricsDao;
      }
    }
  }

  /**
   * The accessor name and field use the "local" wording while the return type is
   * DataSyncFavoriteDao; the instance is a DataSyncLocalFavoriteDaoImpl.
   */
  @Override
  public DataSyncFavoriteDao dataSyncLocalFavoriteDao() {
    if (_dataSyncLocalFavoriteDao != null) {
      return _dataSyncLocalFavoriteDao;
    } else {
      synchronized(this) {
        if(_dataSyncLocalFavoriteDao == null) {
          _dataSyncLocalFavoriteDao = new DataSyncLocalFavoriteDaoImpl(this);
        }
        return _dataSyncLocalFavoriteDao;
      }
    }
  }

  /**
   * Lazily builds the retailer view DAO under the shared lock.
   */
  @Override
  public RetailerViewDao retailerViewDao() {
    if (_retailerViewDao != null) {
      return _retailerViewDao;
    } else {
      synchronized(this) {
        if(_retailerViewDao == null) {
          _retailerViewDao = new RetailerViewDaoImpl(this);
        }
        return _retailerViewDao;
      }
    }
  }

  /**
   * Lazily builds the in-app DAO under the shared lock; later calls return the same instance.
   */
  @Override
  public InAppDao inAppDao() {
    if (_inAppDao != null) {
      return _inAppDao;
    } else {
      synchronized(this) {
        if(_inAppDao == null) {
          _inAppDao = new InAppDaoImpl(this);
        }
        return _inAppDao;
      }
    }
  }
}
