/*
 * Defines a seven-table SQLite schema at version 12 for Room and hands out one lazily built DAO
 * object per table group. createOpenHelper wires a RoomOpenHelper delegate whose methods create,
 * drop and validate the tables and forward lifecycle events to registered callbacks. The open
 * helper it returns is what the base class uses to reach the database file. onOpen stores the
 * opened database and starts the invalidation tracker, whose table list comes from
 * createInvalidationTracker and must name the same tables as createAllTables. clearAllTables
 * empties every table in one transaction. The DAO getters share this object's monitor, so each DAO
 * is built once.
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

import app.cart.room.CartDaoImpl;
import app.cart.room.CyraVikEntityDao;
import dao.CyraVikEntityDaoImpl;
import app.cart.room.CyraVikItemDao;
import app.cart.room.CyraVikItemRoomDao;
import app.cart.room.CyraVikListDao;
import app.cart.room.CyraVikListRoomDao;
import app.cart.room.DataSyncFavoriteDaoImpl;
import app.cart.room.FavoriteDao;
import app.cart.room.IntermediateDao;
import app.cart.room.LocationDao;
import dao.LocationDaoImpl;
import app.cart.room.PlainDao;
import app.cart.room.SearchHistoryDao;

/**
 * Concrete database whose abstract DAO accessors are backed by the volatile fields below;
 * mCallbacks, mDatabase and the transaction methods used here come from the RoomDatabase base
 * class.
 */
public final class UsrDatabase_Impl extends UsrDatabase {
  /**
   * Each DAO field stays null until its getter first runs. Because the field is volatile, the
   * getter's unlocked null check sees a fully constructed instance even when another thread
   * published it.
   */
  private volatile LocationDao _locationDao;

  /**
   * Declared as PlainDao but filled with a SearchHistoryDao instance, so callers reach it only
   * through the PlainDao methods.
   */
  private volatile PlainDao _searchHistoryDao;

  /**
   * Filled with a CartDaoImpl and returned by cartItemDao(), so the field name, getter name and
   * implementing class all differ.
   */
  private volatile IntermediateDao _cartIntermediateDao;

  private volatile FavoriteDao _dataSyncFavoriteDao;

  private volatile CyraVikListDao _cyraVikListDao;

  private volatile CyraVikItemDao _cyraVikItemDao;

  private volatile CyraVikEntityDao _cyraVikEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 12 is the schema version; when the file on disk reports another
    // version, RoomOpenHelper runs the configured migrations. The two strings after the delegate
    // are the expected identity hash and a legacy hash that RoomOpenHelper also accepts when it
    // checks room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Runs on a brand-new file and again after a destructive migration has dropped the tables.
      // IF NOT EXISTS on every table and index keeps a statement harmless when its object is
      // already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The composite key on geoId and name lets two rows share a geoId as long as their names
        // differ. Only the last two columns lack NOT NULL, so they are the table's only nullable
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationDb` (`geoId` INTEGER NOT NULL, `name` TEXT NOT NULL, `region` TEXT NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL, `slug` TEXT NOT NULL, `isLocated` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `selectTime` INTEGER NOT NULL, `yandexPathArray` BLOB, `countryGeoId` INTEGER, PRIMARY KEY(`geoId`, `name`))");
        // AUTOINCREMENT makes SQLite track the largest id ever issued in sqlite_sequence, so ids
        // of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryDb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // Lets filters and sorts on time use an index instead of scanning the whole history table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchHistoryDb_time` ON `SearchHistoryDb` (`time`)");
        // The key is the TEXT id rather than a rowid alias. The id-like columns offerId,
        // segmentId, retailerId, shopId, metaId, offerIds, shopIds and brandIds are BLOB, and
        // brandIds is the only BLOB declared NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CartIntermediateDb` (`id` TEXT NOT NULL, `isUser` INTEGER NOT NULL, `offerId` BLOB, `imageUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `segmentId` BLOB, `retailerId` BLOB, `count` INTEGER NOT NULL, `priceOld` REAL NOT NULL, `priceNew` REAL NOT NULL, `priceIsFrom` INTEGER NOT NULL, `discount` REAL NOT NULL, `discountPercent` INTEGER NOT NULL, `discountUnit` TEXT NOT NULL, `quantity` REAL NOT NULL, `quantityUnit` TEXT NOT NULL, `calculatedPrice` REAL NOT NULL, `calculatedQuantity` REAL NOT NULL, `calculatedQuantityUnit` TEXT NOT NULL, `brandIds` BLOB NOT NULL, `discountLabel` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `shopId` BLOB, `priceRangeFrom` REAL, `priceRangeTo` REAL, `metaId` BLOB, `offerIds` BLOB, `shopIds` BLOB, `oneOfElementAddedFromRetailer` INTEGER NOT NULL, `mark` INTEGER NOT NULL, `retailerTitle` TEXT, `retailerIconUrl` TEXT, `conditions` TEXT, `quantityType` TEXT, `currency` TEXT, `currencyPosition` TEXT, PRIMARY KEY(`id`))");
        // offerId leads this composite index, so it serves lookups on offerId alone or on offerId
        // plus isUser, but not lookups on isUser alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CartIntermediateDb_offerId_isUser` ON `CartIntermediateDb` (`offerId`, `isUser`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CartIntermediateDb_retailerId` ON `CartIntermediateDb` (`retailerId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CartIntermediateDb_mark` ON `CartIntermediateDb` (`mark`)");
        // Favorites are keyed by the pair shopId and retailerId, both TEXT here, whereas the
        // columns with the same names in CartIntermediateDb are BLOB.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataSyncFavoriteDb` (`shopId` TEXT NOT NULL, `retailerId` TEXT NOT NULL, `editTimestamp` INTEGER NOT NULL, PRIMARY KEY(`shopId`, `retailerId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CyraVikListDb` (`recordId` TEXT NOT NULL, `attrs` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`recordId`))");
        // listId is indexed, but no foreign key ties it to CyraVikListDb. Deleting a list
        // therefore leaves its items in this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CyraVikItemDb` (`recordId` TEXT NOT NULL, `listId` TEXT NOT NULL, `entityId` TEXT NOT NULL, `entityType` TEXT NOT NULL, `attrs` TEXT NOT NULL, PRIMARY KEY(`recordId`))");
        // Lets all items of one list be found without a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CyraVikItemDb_listId` ON `CyraVikItemDb` (`listId`)");
        // With entityId first, this index covers lookups by entityId alone or by entityId plus
        // entityType.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CyraVikItemDb_entityId_entityType` ON `CyraVikItemDb` (`entityId`, `entityType`)");
        // The key pairs recordId with entityType, so one recordId may appear once for each type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CyraVikEntityDb` (`recordId` TEXT NOT NULL, `entityType` TEXT NOT NULL, `meta` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`recordId`, `entityType`))");
        // room_master_table keeps a single row, id 42, whose identity_hash RoomOpenHelper compares
        // with the expected hash on every open. Changing the tables here without changing this
        // literal and the constructor's hash to match makes opening fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps that single row in place when createAllTables runs again over an
        // existing master table.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ee78aedaecfcfe2223710cf1f0f269e')");
      }

      // Used when migration falls back to recreating the file. It drops the seven tables, and
      // their indices go with them; room_master_table stays, and createAllTables later overwrites
      // its row. Registered callbacks are told only after the drops have finished.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LocationDb`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistoryDb`");
        db.execSQL("DROP TABLE IF EXISTS `CartIntermediateDb`");
        db.execSQL("DROP TABLE IF EXISTS `DataSyncFavoriteDb`");
        db.execSQL("DROP TABLE IF EXISTS `CyraVikListDb`");
        db.execSQL("DROP TABLE IF EXISTS `CyraVikItemDb`");
        db.execSQL("DROP TABLE IF EXISTS `CyraVikEntityDb`");
        // Every callback loop in this delegate tolerates a null list and calls the callbacks by
        // index, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables, and only for a newly created file, so
      // callbacks can seed data into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be assigned before the tracker is initialised, because the base class
        // works through this handle from here on.
        mDatabase = db;
        // Change tracking is set up on this connection before any user onOpen callback runs, so a
        // callback that queries or observes finds the tracker ready.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration SQL.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops the triggers Room uses to keep FTS tables in sync before migration SQL runs; this
        // schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrations; the resulting schema is checked separately through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the opened file against the expected shape one table at a time, in a fixed order,
      // and returns at the first mismatch, so only one table is reported even if several differ.
      // RoomOpenHelper fails the open on an invalid result. The expected column names, types,
      // nullability, key positions and indices mirror createAllTables, so the two places must
      // change together.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, NOT NULL flag, primary-key position (0 means not in
        // the key), default value and origin. Each map's initial capacity equals that table's
        // column count, here 11.
        final HashMap<String, TableInfo.Column> _columnsLocationDb = new HashMap<String, TableInfo.Column>(11);
        // Key positions 1 for geoId and 2 for name mirror PRIMARY KEY(geoId, name); swapping them
        // would fail validation against an existing file.
        _columnsLocationDb.put("geoId", new TableInfo.Column("geoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("centerLat", new TableInfo.Column("centerLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("centerLng", new TableInfo.Column("centerLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("isLocated", new TableInfo.Column("isLocated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("selectTime", new TableInfo.Column("selectTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("yandexPathArray", new TableInfo.Column("yandexPathArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationDb.put("countryGeoId", new TableInfo.Column("countryGeoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These empty sets must match a table created with no foreign keys or indices. Adding an
        // index only in createAllTables would therefore fail validation here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationDb = new TableInfo("LocationDb", _columnsLocationDb, _foreignKeysLocationDb, _indicesLocationDb);
        final TableInfo _existingLocationDb = TableInfo.read(db, "LocationDb");
        if (! _infoLocationDb.equals(_existingLocationDb)) {
          // The message names the entity class and prints both the expected and the found shape,
          // which shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "LocationDb(com.zennolix.android.data.room.entity.usr.LocationDb).\n"
                  + " Expected:\n" + _infoLocationDb + "\n"
                  + " Found:\n" + _existingLocationDb);
        }
        // SearchHistoryDb has three columns, with id at key position 1 as the AUTOINCREMENT
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryDb = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistoryDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryDb.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryDb.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryDb = new HashSet<TableInfo.Index>(1);
        // The index name, the non-unique flag, the column list and the ASC order must all equal
        // what the CREATE INDEX in createAllTables produces.
        _indicesSearchHistoryDb.add(new TableInfo.Index("index_SearchHistoryDb_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
        final TableInfo _infoSearchHistoryDb = new TableInfo("SearchHistoryDb", _columnsSearchHistoryDb, _foreignKeysSearchHistoryDb, _indicesSearchHistoryDb);
        final TableInfo _existingSearchHistoryDb = TableInfo.read(db, "SearchHistoryDb");
        if (! _infoSearchHistoryDb.equals(_existingSearchHistoryDb)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistoryDb(com.zennolix.android.data.room.entity.usr.SearchHistoryDb).\n"
                  + " Expected:\n" + _infoSearchHistoryDb + "\n"
                  + " Found:\n" + _existingSearchHistoryDb);
        }
        // There are 39 entries, one per column of the CREATE TABLE. Each notNull false must line
        // up with a column lacking NOT NULL there; for example brandIds is true while the other
        // BLOB columns are false.
        final HashMap<String, TableInfo.Column> _columnsCartIntermediateDb = new HashMap<String, TableInfo.Column>(39);
        _columnsCartIntermediateDb.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("isUser", new TableInfo.Column("isUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("offerId", new TableInfo.Column("offerId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("segmentId", new TableInfo.Column("segmentId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("priceOld", new TableInfo.Column("priceOld", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("priceNew", new TableInfo.Column("priceNew", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("priceIsFrom", new TableInfo.Column("priceIsFrom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("discountPercent", new TableInfo.Column("discountPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("discountUnit", new TableInfo.Column("discountUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("quantityUnit", new TableInfo.Column("quantityUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("calculatedPrice", new TableInfo.Column("calculatedPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("calculatedQuantity", new TableInfo.Column("calculatedQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("calculatedQuantityUnit", new TableInfo.Column("calculatedQuantityUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("brandIds", new TableInfo.Column("brandIds", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("discountLabel", new TableInfo.Column("discountLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("dateStart", new TableInfo.Column("dateStart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("shopId", new TableInfo.Column("shopId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("priceRangeFrom", new TableInfo.Column("priceRangeFrom", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("priceRangeTo", new TableInfo.Column("priceRangeTo", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("metaId", new TableInfo.Column("metaId", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("offerIds", new TableInfo.Column("offerIds", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("shopIds", new TableInfo.Column("shopIds", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("oneOfElementAddedFromRetailer", new TableInfo.Column("oneOfElementAddedFromRetailer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("mark", new TableInfo.Column("mark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("retailerTitle", new TableInfo.Column("retailerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("retailerIconUrl", new TableInfo.Column("retailerIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("conditions", new TableInfo.Column("conditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("quantityType", new TableInfo.Column("quantityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartIntermediateDb.put("currencyPosition", new TableInfo.Column("currencyPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartIntermediateDb = new HashSet<TableInfo.ForeignKey>(0);
        // Three indices, matching the three CREATE INDEX statements for this table in the same
        // column order.
        final HashSet<TableInfo.Index> _indicesCartIntermediateDb = new HashSet<TableInfo.Index>(3);
        _indicesCartIntermediateDb.add(new TableInfo.Index("index_CartIntermediateDb_offerId_isUser", false, Arrays.asList("offerId", "isUser"), Arrays.asList("ASC", "ASC")));
        _indicesCartIntermediateDb.add(new TableInfo.Index("index_CartIntermediateDb_retailerId", false, Arrays.asList("retailerId"), Arrays.asList("ASC")));
        _indicesCartIntermediateDb.add(new TableInfo.Index("index_CartIntermediateDb_mark", false, Arrays.asList("mark"), Arrays.asList("ASC")));
        final TableInfo _infoCartIntermediateDb = new TableInfo("CartIntermediateDb", _columnsCartIntermediateDb, _foreignKeysCartIntermediateDb, _indicesCartIntermediateDb);
        final TableInfo _existingCartIntermediateDb = TableInfo.read(db, "CartIntermediateDb");
        if (! _infoCartIntermediateDb.equals(_existingCartIntermediateDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CartIntermediateDb(com.zennolix.android.data.room.entity.usr.CartIntermediateDb).\n"
                  + " Expected:\n" + _infoCartIntermediateDb + "\n"
                  + " Found:\n" + _existingCartIntermediateDb);
        }
        // shopId at key position 1 and retailerId at 2 follow PRIMARY KEY(shopId, retailerId).
        final HashMap<String, TableInfo.Column> _columnsDataSyncFavoriteDb = new HashMap<String, TableInfo.Column>(3);
        _columnsDataSyncFavoriteDb.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSyncFavoriteDb.put("retailerId", new TableInfo.Column("retailerId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataSyncFavoriteDb.put("editTimestamp", new TableInfo.Column("editTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSyncFavoriteDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSyncFavoriteDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSyncFavoriteDb = new TableInfo("DataSyncFavoriteDb", _columnsDataSyncFavoriteDb, _foreignKeysDataSyncFavoriteDb, _indicesDataSyncFavoriteDb);
        final TableInfo _existingDataSyncFavoriteDb = TableInfo.read(db, "DataSyncFavoriteDb");
        if (! _infoDataSyncFavoriteDb.equals(_existingDataSyncFavoriteDb)) {
          return new RoomOpenHelper.ValidationResult(false, "DataSyncFavoriteDb(com.zennolix.android.data.room.entity.usr.DataSyncFavoriteDb).\n"
                  + " Expected:\n" + _infoDataSyncFavoriteDb + "\n"
                  + " Found:\n" + _existingDataSyncFavoriteDb);
        }
        // A single-column TEXT key on recordId, with no indices or foreign keys expected.
        final HashMap<String, TableInfo.Column> _columnsCyraVikListDb = new HashMap<String, TableInfo.Column>(3);
        _columnsCyraVikListDb.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikListDb.put("attrs", new TableInfo.Column("attrs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikListDb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyraVikListDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyraVikListDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyraVikListDb = new TableInfo("CyraVikListDb", _columnsCyraVikListDb, _foreignKeysCyraVikListDb, _indicesCyraVikListDb);
        final TableInfo _existingCyraVikListDb = TableInfo.read(db, "CyraVikListDb");
        if (! _infoCyraVikListDb.equals(_existingCyraVikListDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CyraVikListDb(com.zennolix.android.data.room.entity.usr.CyraVikListDb).\n"
                  + " Expected:\n" + _infoCyraVikListDb + "\n"
                  + " Found:\n" + _existingCyraVikListDb);
        }
        // Five columns with recordId as the only key column; listId is checked as a plain NOT NULL
        // column.
        final HashMap<String, TableInfo.Column> _columnsCyraVikItemDb = new HashMap<String, TableInfo.Column>(5);
        _columnsCyraVikItemDb.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikItemDb.put("listId", new TableInfo.Column("listId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikItemDb.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikItemDb.put("entityType", new TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikItemDb.put("attrs", new TableInfo.Column("attrs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key set agrees with the CREATE TABLE, which declares none for listId.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyraVikItemDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyraVikItemDb = new HashSet<TableInfo.Index>(2);
        _indicesCyraVikItemDb.add(new TableInfo.Index("index_CyraVikItemDb_listId", false, Arrays.asList("listId"), Arrays.asList("ASC")));
        _indicesCyraVikItemDb.add(new TableInfo.Index("index_CyraVikItemDb_entityId_entityType", false, Arrays.asList("entityId", "entityType"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCyraVikItemDb = new TableInfo("CyraVikItemDb", _columnsCyraVikItemDb, _foreignKeysCyraVikItemDb, _indicesCyraVikItemDb);
        final TableInfo _existingCyraVikItemDb = TableInfo.read(db, "CyraVikItemDb");
        if (! _infoCyraVikItemDb.equals(_existingCyraVikItemDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CyraVikItemDb(com.zennolix.android.data.room.entity.usr.CyraVikItemDb).\n"
                  + " Expected:\n" + _infoCyraVikItemDb + "\n"
                  + " Found:\n" + _existingCyraVikItemDb);
        }
        // recordId at position 1 and entityType at position 2 reflect the table's composite key.
        final HashMap<String, TableInfo.Column> _columnsCyraVikEntityDb = new HashMap<String, TableInfo.Column>(4);
        _columnsCyraVikEntityDb.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikEntityDb.put("entityType", new TableInfo.Column("entityType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikEntityDb.put("meta", new TableInfo.Column("meta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyraVikEntityDb.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyraVikEntityDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyraVikEntityDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyraVikEntityDb = new TableInfo("CyraVikEntityDb", _columnsCyraVikEntityDb, _foreignKeysCyraVikEntityDb, _indicesCyraVikEntityDb);
        final TableInfo _existingCyraVikEntityDb = TableInfo.read(db, "CyraVikEntityDb");
        if (! _infoCyraVikEntityDb.equals(_existingCyraVikEntityDb)) {
          return new RoomOpenHelper.ValidationResult(false, "CyraVikEntityDb(com.zennolix.android.data.room.entity.usr.CyraVikEntityDb).\n"
                  + " Expected:\n" + _infoCyraVikEntityDb + "\n"
                  + " Found:\n" + _existingCyraVikEntityDb);
        }
        // Reached only after all seven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6ee78aedaecfcfe2223710cf1f0f269e", "db63890fc335695f5a5c3be5de55aecd");
    // Combines the caller's context and file name with the callback built above. In
    // SupportSQLiteOpenHelper a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite implementation. The helper
    // opens the file on first access and routes create, upgrade and open events into
    // _openCallback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the seven tables whose writes notify observers. The two maps stay empty because the
   * schema has no FTS shadow tables and no views. A table created in createAllTables but missing
   * from this list would change without notifying observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationDb","SearchHistoryDb","CartIntermediateDb","DataSyncFavoriteDb","CyraVikListDb","CyraVikItemDb","CyraVikEntityDb");
  }

  /**
   * Empties all seven tables but keeps the schema, then compacts the file when possible.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries, since the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction lets Room keep the invalidation tracker in step. The
      // seven deletes then commit or roll back together.
      super.beginTransaction();
      // DELETE keeps tables and indices in place. SearchHistoryDb's counter in sqlite_sequence is
      // not reset, so new ids continue above the old maximum.
      _db.execSQL("DELETE FROM `LocationDb`");
      _db.execSQL("DELETE FROM `SearchHistoryDb`");
      _db.execSQL("DELETE FROM `CartIntermediateDb`");
      _db.execSQL("DELETE FROM `DataSyncFavoriteDb`");
      _db.execSQL("DELETE FROM `CyraVikListDb`");
      _db.execSQL("DELETE FROM `CyraVikItemDb`");
      _db.execSQL("DELETE FROM `CyraVikEntityDb`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is never left open; without
      // setTransactionSuccessful, endTransaction rolls it back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction. In that case the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares, which Room
   * checks against the converters supplied in the configuration. Keys are the interfaces, and
   * values come from static methods on the implementing classes; for example, PlainDao's list
   * comes from SearchHistoryDao.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IntermediateDao.class, CartDaoImpl.emptyClassList());
    _typeConvertersMap.put(PlainDao.class, SearchHistoryDao.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, DataSyncFavoriteDaoImpl.emptyClassList());
    _typeConvertersMap.put(CyraVikListDao.class, CyraVikListRoomDao.getDependencies());
    _typeConvertersMap.put(CyraVikItemDao.class, CyraVikItemRoomDao.getDependencies());
    _typeConvertersMap.put(CyraVikEntityDao.class, CyraVikEntityDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed, so a new empty set is returned.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * There are no auto-migrations, so schema upgrades rely only on migrations added to the builder,
   * and autoMigrationSpecsMap is not read.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Double-checked locking: the fast path returns the volatile field without taking a lock. On
   * first use the getter locks this object and checks the field again, so racing threads receive
   * the same instance. Every DAO getter below uses this pattern and the same lock.
   */
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        // The second check is needed because another thread may have built the DAO while this one
        // waited for the lock.
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }

  /**
   * Returns the SearchHistoryDao instance through its PlainDao interface.
   */
  @Override
  public PlainDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  /**
   * Builds a CartDaoImpl on first call and keeps it in _cartIntermediateDao.
   */
  @Override
  public IntermediateDao cartItemDao() {
    if (_cartIntermediateDao != null) {
      return _cartIntermediateDao;
    } else {
      synchronized(this) {
        if(_cartIntermediateDao == null) {
          _cartIntermediateDao = new CartDaoImpl(this);
        }
        return _cartIntermediateDao;
      }
    }
  }

  /**
   * Builds a DataSyncFavoriteDaoImpl on first call; the instance receives this database and is
   * kept for the database's lifetime.
   */
  @Override
  public FavoriteDao dataSyncFavoriteDao() {
    if (_dataSyncFavoriteDao != null) {
      return _dataSyncFavoriteDao;
    } else {
      synchronized(this) {
        if(_dataSyncFavoriteDao == null) {
          _dataSyncFavoriteDao = new DataSyncFavoriteDaoImpl(this);
        }
        return _dataSyncFavoriteDao;
      }
    }
  }

  /**
   * Builds a CyraVikListRoomDao on first call.
   */
  @Override
  public CyraVikListDao cyraVikListDao() {
    if (_cyraVikListDao != null) {
      return _cyraVikListDao;
    } else {
      synchronized(this) {
        if(_cyraVikListDao == null) {
          _cyraVikListDao = new CyraVikListRoomDao(this);
        }
        return _cyraVikListDao;
      }
    }
  }

  /**
   * Builds a CyraVikItemRoomDao on first call.
   */
  @Override
  public CyraVikItemDao cyraVikItemDao() {
    if (_cyraVikItemDao != null) {
      return _cyraVikItemDao;
    } else {
      synchronized(this) {
        if(_cyraVikItemDao == null) {
          _cyraVikItemDao = new CyraVikItemRoomDao(this);
        }
        return _cyraVikItemDao;
      }
    }
  }

  /**
   * Builds a CyraVikEntityDaoImpl on first call.
   */
  @Override
  public CyraVikEntityDao cyraVikEntityDao() {
    if (_cyraVikEntityDao != null) {
      return _cyraVikEntityDao;
    } else {
      synchronized(this) {
        if(_cyraVikEntityDao == null) {
          _cyraVikEntityDao = new CyraVikEntityDaoImpl(this);
        }
        return _cyraVikEntityDao;
      }
    }
  }
}
