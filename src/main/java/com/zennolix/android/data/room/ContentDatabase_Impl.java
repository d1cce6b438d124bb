/*
 * Backs the content database: builds and opens the SQLite file, creates all fifteen tables, checks
 * the stored schema against the expected one, and hands out one lazily built DAO per table group.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks (create, drop, open,
 * pre-migrate, validate) run inside the open sequence, while createInvalidationTracker lists the
 * same tables so observers learn of writes. The DAO getters share this instance as their lock and
 * cache their objects in volatile fields. clearAllTables empties every table inside one
 * transaction and then compacts the file.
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

import app.catalog.db.CatalogCoverDao;
import app.catalog.db.CatalogCoverDaoImpl;
import app.catalog.db.CatalogDao;
import app.catalog.db.CatalogDaoImpl;
import app.catalog.db.CatalogOfferJoinDao;
import app.catalog.db.CatalogOfferJoinDaoImpl;
import app.catalog.db.CatalogShopJoinDao;
import app.catalog.db.CatalogShopJoinDaoImpl;
import app.catalog.db.CompilationDao;
import app.catalog.db.CompilationDaoImpl;
import app.catalog.db.MissingLocationRetailerDao;
import app.catalog.db.MissingLocationRetailerDaoImpl;
import app.catalog.db.OfferCompilationDao;
import app.catalog.db.OfferCompilationJoinDao;
import app.catalog.db.OfferDao;
import app.catalog.db.OfferDaoImpl;
import app.catalog.db.RetailerDao;
import app.catalog.db.RetailerDao2;
import app.catalog.db.RetailerFavoriteDao;
import app.catalog.db.RetailerFavoriteDao2;
import app.catalog.db.RetailerTypeDao;
import app.catalog.db.RetailerTypeDaoImpl;
import app.catalog.db.SegmentDao;
import app.catalog.db.SegmentDaoImpl;
import app.catalog.db.ShopDao;
import app.catalog.db.ShopDaoImpl;
import app.catalog.db.ShopFavoriteDao;
import app.catalog.db.ShopFavoriteDao2;
import app.catalog.db.ShopTileDao;
import app.catalog.db.ShopTileDao2;

/**
 * Concrete database class; RoomDatabase calls createOpenHelper and createInvalidationTracker while
 * initialising, and only after that does opening the file run the delegate callbacks defined
 * below, so the table list, schema strings and validation entries must name the same fifteen
 * tables.
 */
public final class ContentDatabase_Impl extends ContentDatabase {
    /**
     * Cache for the DAO built by catalogCoverDao(); it is volatile because the first null check
     * runs outside the lock, and volatile guarantees a thread that reads a non-null reference also
     * sees the fully constructed object.
     */
    private volatile CatalogCoverDao _catalogCoverDao;

    /**
     * Filled once by catalogDao() with a CatalogDaoImpl bound to this database; stays null until
     * the first call.
     */
    private volatile CatalogDao _catalogDao;

    /**
     * Filled once by catalogOfferDao() with a CatalogOfferJoinDaoImpl; null until first requested.
     */
    private volatile CatalogOfferJoinDao _catalogOfferDao;

    /**
     * Filled once by catalogShopDao() with a CatalogShopJoinDaoImpl; null until first requested.
     */
    private volatile CatalogShopJoinDao _catalogShopDao;

    /**
     * Filled once by compilationDao() with a CompilationDaoImpl; null until first requested.
     */
    private volatile CompilationDao _compilationDao;

    /**
     * Filled once by missingLocationRetailerDao() with a MissingLocationRetailerDaoImpl; null
     * until first requested.
     */
    private volatile MissingLocationRetailerDao _missingLocationRetailerDao;

    /**
     * Filled once by offerCompilationDao(); the stored object is an OfferCompilationDao typed as
     * the OfferCompilationJoinDao interface.
     */
    private volatile OfferCompilationJoinDao _offerCompilationDao;

    /**
     * Filled once by offerDao() with an OfferDaoImpl; null until first requested.
     */
    private volatile OfferDao _offerDao;

    /**
     * Filled once by retailerDao(); holds a RetailerDao2 typed as the RetailerDao interface.
     */
    private volatile RetailerDao _retailerDao;

    /**
     * Filled once by retailerFavoriteDao(); holds a RetailerFavoriteDao2 typed as the
     * RetailerFavoriteDao interface.
     */
    private volatile RetailerFavoriteDao _retailerFavoriteDao;

    /**
     * Filled once by retailerTypeDao() with a RetailerTypeDaoImpl; null until first requested.
     */
    private volatile RetailerTypeDao _retailerTypeDao;

    /**
     * Filled once by segmentDao() with a SegmentDaoImpl; null until first requested.
     */
    private volatile SegmentDao _segmentDao;

    /**
     * Filled once by shopDao() with a ShopDaoImpl; null until first requested.
     */
    private volatile ShopDao _shopDao;

    /**
     * Filled once by shopFavoriteDao(); holds a ShopFavoriteDao2 typed as the ShopFavoriteDao
     * interface.
     */
    private volatile ShopFavoriteDao _shopFavoriteDao;

    /**
     * Filled once by shopTileDao(); holds a ShopTileDao2 typed as the ShopTileDao interface.
     */
    private volatile ShopTileDao _shopTileDao;

    /**
     * Returns the single CatalogCoverDao for this database using double-checked locking: a
     * lock-free read when already built, otherwise a locked check-and-create. Every later getter
     * in this class follows the same three steps, so a change to the pattern must be made in all
     * fifteen.
     */
    @Override
    public CatalogCoverDao catalogCoverDao() {
        // Fast path: once the field is set, callers never touch the lock, so repeated DAO lookups
        // cost one volatile read.
        if (_catalogCoverDao != null) {
            return _catalogCoverDao;
        } else {
            // Locks on the database object itself; every DAO getter shares this monitor, so two
            // different DAOs are never built at the same moment either.
            synchronized(this) {
                // Second check inside the lock: if two threads both saw null above, the one that
                // enters second finds the first one's object and reuses it, so each field is
                // assigned at most once per database instance.
                if(_catalogCoverDao == null) {
                    _catalogCoverDao = new CatalogCoverDaoImpl(this);
                }
                return _catalogCoverDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern as catalogCoverDao(), producing a CatalogDaoImpl that
     * receives this database for its queries.
     */
    @Override
    public CatalogDao catalogDao() {
        if (_catalogDao != null) {
            return _catalogDao;
        } else {
            synchronized(this) {
                if(_catalogDao == null) {
                    _catalogDao = new CatalogDaoImpl(this);
                }
                return _catalogDao;
            }
        }
    }

    /**
     * Lazily builds and caches a CatalogOfferJoinDaoImpl; later calls return that same object.
     */
    @Override
    public CatalogOfferJoinDao catalogOfferDao() {
        if (_catalogOfferDao != null) {
            return _catalogOfferDao;
        } else {
            synchronized(this) {
                if(_catalogOfferDao == null) {
                    _catalogOfferDao = new CatalogOfferJoinDaoImpl(this);
                }
                return _catalogOfferDao;
            }
        }
    }

    /**
     * Lazily builds and caches a CatalogShopJoinDaoImpl; later calls return that same object.
     */
    @Override
    public CatalogShopJoinDao catalogShopDao() {
        if (_catalogShopDao != null) {
            return _catalogShopDao;
        } else {
            synchronized(this) {
                if(_catalogShopDao == null) {
                    _catalogShopDao = new CatalogShopJoinDaoImpl(this);
                }
                return _catalogShopDao;
            }
        }
    }

    /**
     * Empties all fifteen tables in one transaction, then folds the write-ahead log back into the
     * main file and vacuums it so the freed pages are released. The table set here must stay in
     * step with createAllTables, or a table would survive a clear. If any DELETE throws, the
     * transaction is not marked successful, so endTransaction rolls every deletion back, yet the
     * checkpoint and vacuum steps in finally still run before the exception propagates.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since deleting every row and vacuuming can take
        // long enough to block the UI.
        super.assertNotMainThread();
        // Asking for the writable database opens the file first if needed, which runs the open
        // helper's create, migrate and validate callbacks before any row is deleted.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the RoomDatabase wrapper, not on _db directly, so
            // Room's transaction handling and its invalidation tracking both see it.
            super.beginTransaction();
            // No foreign keys are declared on any table, so the order of these DELETE statements
            // does not matter for constraint checks; all run or none do.
            _db.execSQL("DELETE FROM `SegmentDb`");
            _db.execSQL("DELETE FROM `CompilationDb`");
            _db.execSQL("DELETE FROM `RetailerTypeDb`");
            _db.execSQL("DELETE FROM `RetailerDb`");
            _db.execSQL("DELETE FROM `ShopDb`");
            _db.execSQL("DELETE FROM `ShopTileDb`");
            _db.execSQL("DELETE FROM `OfferDb`");
            _db.execSQL("DELETE FROM `CatalogDb`");
            _db.execSQL("DELETE FROM `CatalogOfferJoin`");
            _db.execSQL("DELETE FROM `CatalogShopJoin`");
            _db.execSQL("DELETE FROM `OfferCompilationJoin`");
            _db.execSQL("DELETE FROM `RetailerFavoriteDb`");
            _db.execSQL("DELETE FROM `ShopFavoriteDb`");
            _db.execSQL("DELETE FROM `CatalogCover`");
            _db.execSQL("DELETE FROM `MissingLocationRetailer`");
            // Marks success only after the last DELETE; skipping this line would make
            // endTransaction roll everything back.
            super.setTransactionSuccessful();
        } finally {
            // Ending through the wrapper lets Room refresh its invalidation tracker once no
            // transaction remains, so observers of the cleared tables get notified.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction, so when a caller had wrapped
            // clearAllTables in an outer transaction the vacuum is skipped and only the deletions
            // and checkpoint take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lazily builds and caches a CompilationDaoImpl using the shared double-checked lock.
     */
    @Override
    public CompilationDao compilationDao() {
        if (_compilationDao != null) {
            return _compilationDao;
        } else {
            synchronized(this) {
                if(_compilationDao == null) {
                    _compilationDao = new CompilationDaoImpl(this);
                }
                return _compilationDao;
            }
        }
    }

    /**
     * Builds the tracker that records which tables changed so observers can re-query; a table
     * missing from this list would never trigger its observers, so every entity table is named
     * here.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty map: no FTS table with a shadow content table is declared, so no name needs
        // redirecting.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty map: the schema defines no views, so no view has to be expanded into its
        // underlying tables.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The fifteen names must match the table names in createAllTables exactly, including case,
        // since the tracker installs its triggers on these names.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SegmentDb","CompilationDb","RetailerTypeDb","RetailerDb","ShopDb","ShopTileDb","OfferDb","CatalogDb","CatalogOfferJoin","CatalogShopJoin","OfferCompilationJoin","RetailerFavoriteDb","ShopFavoriteDb","CatalogCover","MissingLocationRetailer");
    }

    /**
     * Creates the SupportSQLiteOpenHelper that opens the file named in the configuration. A
     * RoomOpenHelper callback carries the schema version, the create, drop, open and migrate
     * hooks, the validation step, and two hash strings. The helper factory from the configuration
     * then builds the real helper around that callback.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 passed to the delegate is the schema version; raising it needs a migration in the
        // configuration or a destructive fallback, and the first hash string after the delegate
        // must equal the one createAllTables stores so that RoomOpenHelper accepts the opened
        // file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Creates every table and index for a fresh database. Each CREATE uses IF NOT EXISTS,
            // so running it over a partly built file does not fail, and every column is NOT NULL
            // with no default. Any column or index changed here must be changed the same way in
            // onValidateSchema, or the next open fails validation.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Ids are stored as BLOB and form the single-column primary key; the same BLOB id
                // pattern repeats across the tables below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SegmentDb` (`id` BLOB NOT NULL, `parentId` BLOB NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `level` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL, `ageRating` INTEGER NOT NULL, `slug` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CompilationDb` (`id` BLOB NOT NULL, `parentId` BLOB NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `level` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL, `ageRating` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Plain ascending indexes on slug and active for CompilationDb; onValidateSchema
                // expects both under these exact names.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CompilationDb_slug` ON `CompilationDb` (`slug`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CompilationDb_active` ON `CompilationDb` (`active`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailerTypeDb` (`id` BLOB NOT NULL, `name` TEXT NOT NULL, `orderNum` INTEGER NOT NULL, `active` INTEGER NOT NULL, `compilationsOrder` BLOB NOT NULL, PRIMARY KEY(`id`))");
                // RetailerDb carries a stale flag with its own index; CatalogDb and the three join
                // tables have the same stale column and index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailerDb` (`id` BLOB NOT NULL, `typeId` BLOB NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `primaryColor` TEXT NOT NULL, `secondaryColor` TEXT NOT NULL, `totalOffers` INTEGER NOT NULL, `slug` TEXT NOT NULL, `stale` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RetailerDb_stale` ON `RetailerDb` (`stale`)");
                // ShopDb stores coordinates as REAL posLat and posLng and is indexed on stale,
                // retailerId and isTemporary.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ShopDb` (`id` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `locality` TEXT NOT NULL, `address` TEXT NOT NULL, `posLat` REAL NOT NULL, `posLng` REAL NOT NULL, `iconUrl` TEXT NOT NULL, `totalOffers` INTEGER NOT NULL, `localityId` BLOB NOT NULL, `isTemporary` INTEGER NOT NULL, `openHours` BLOB NOT NULL, `stale` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShopDb_stale` ON `ShopDb` (`stale`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShopDb_retailerId` ON `ShopDb` (`retailerId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShopDb_isTemporary` ON `ShopDb` (`isTemporary`)");
                // ShopTileDb is keyed by shopId alone, so each shop has at most one tileX, tileY
                // row; retailerId is indexed separately.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ShopTileDb` (`shopId` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `tileX` INTEGER NOT NULL, `tileY` INTEGER NOT NULL, PRIMARY KEY(`shopId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ShopTileDb_retailerId` ON `ShopTileDb` (`retailerId`)");
                // OfferDb is the widest table at twenty-four columns; prices, quantity and
                // discount are REAL, while id lists such as compilationIds and brandIds sit in
                // single BLOB columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OfferDb` (`id` BLOB NOT NULL, `description` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `priceOld` REAL NOT NULL, `priceNew` REAL NOT NULL, `priceIsFrom` INTEGER NOT NULL, `segmentId` BLOB NOT NULL, `quantity` REAL NOT NULL, `quantityUnit` TEXT NOT NULL, `discount` REAL NOT NULL, `discountUnit` TEXT NOT NULL, `discountLabel` TEXT NOT NULL, `discountPercent` INTEGER NOT NULL, `country` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `metaId` BLOB NOT NULL, `calculatedPrices` BLOB NOT NULL, `compilationIds` BLOB NOT NULL, `brandIds` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `inAnyShop` INTEGER NOT NULL, `ecomUrl` TEXT NOT NULL, `ecomText` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Unique index on the (id, retailerId) pair, in addition to the primary key on id;
                // onValidateSchema declares it with unique set to true, so the flag must match on
                // both sides.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OfferDb_id_retailerId` ON `OfferDb` (`id`, `retailerId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_metaId` ON `OfferDb` (`metaId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_dateEnd` ON `OfferDb` (`dateEnd`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_brandIds` ON `OfferDb` (`brandIds`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferDb_segmentId` ON `OfferDb` (`segmentId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogDb` (`id` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `coverUrl` TEXT NOT NULL, `conditions` TEXT NOT NULL, `main` INTEGER NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `stale` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogDb_stale` ON `CatalogDb` (`stale`)");
                // Join table with a two-column primary key ordered catalogId then offerId, so a
                // catalog and offer pair can appear only once; separate indexes on each id serve
                // lookups from either side.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogOfferJoin` (`stale` INTEGER NOT NULL, `offerId` BLOB NOT NULL, `catalogId` BLOB NOT NULL, PRIMARY KEY(`catalogId`, `offerId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogOfferJoin_stale` ON `CatalogOfferJoin` (`stale`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogOfferJoin_offerId` ON `CatalogOfferJoin` (`offerId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogOfferJoin_catalogId` ON `CatalogOfferJoin` (`catalogId`)");
                // Same shape as CatalogOfferJoin, pairing catalogId with shopId under one
                // composite key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogShopJoin` (`stale` INTEGER NOT NULL, `shopId` BLOB NOT NULL, `catalogId` BLOB NOT NULL, PRIMARY KEY(`catalogId`, `shopId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogShopJoin_stale` ON `CatalogShopJoin` (`stale`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogShopJoin_shopId` ON `CatalogShopJoin` (`shopId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CatalogShopJoin_catalogId` ON `CatalogShopJoin` (`catalogId`)");
                // Here the composite key is ordered offerId then compilationId, the reverse side
                // order from the two catalog joins.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OfferCompilationJoin` (`stale` INTEGER NOT NULL, `offerId` BLOB NOT NULL, `compilationId` BLOB NOT NULL, PRIMARY KEY(`offerId`, `compilationId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferCompilationJoin_stale` ON `OfferCompilationJoin` (`stale`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferCompilationJoin_offerId` ON `OfferCompilationJoin` (`offerId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OfferCompilationJoin_compilationId` ON `OfferCompilationJoin` (`compilationId`)");
                // RetailerFavoriteDb holds only an id, so a row's presence is the whole record.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RetailerFavoriteDb` (`id` BLOB NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ShopFavoriteDb` (`id` BLOB NOT NULL, `retailerId` BLOB NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogCover` (`retailerId` BLOB NOT NULL, `coverUrl` TEXT NOT NULL, `offerCount` INTEGER NOT NULL, PRIMARY KEY(`retailerId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MissingLocationRetailer` (`id` BLOB NOT NULL, `missingCatalogs` INTEGER NOT NULL, `missingShops` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table; it is not among the fifteen tables dropped or cleared
                // above and below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under a fixed row id; INSERT OR REPLACE on that primary
                // key keeps exactly one row, overwriting any earlier hash instead of adding a
                // second.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '578cb8f91c33b74b0623808d8c2915d2')");
            }

            // Drops all fifteen tables, then tells every registered callback about it;
            // RoomOpenHelper uses this before createAllTables when it falls back to destroying and
            // rebuilding the schema. IF EXISTS keeps it from failing on tables already gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `SegmentDb`");
                _db.execSQL("DROP TABLE IF EXISTS `CompilationDb`");
                _db.execSQL("DROP TABLE IF EXISTS `RetailerTypeDb`");
                _db.execSQL("DROP TABLE IF EXISTS `RetailerDb`");
                _db.execSQL("DROP TABLE IF EXISTS `ShopDb`");
                _db.execSQL("DROP TABLE IF EXISTS `ShopTileDb`");
                _db.execSQL("DROP TABLE IF EXISTS `OfferDb`");
                _db.execSQL("DROP TABLE IF EXISTS `CatalogDb`");
                _db.execSQL("DROP TABLE IF EXISTS `CatalogOfferJoin`");
                _db.execSQL("DROP TABLE IF EXISTS `CatalogShopJoin`");
                _db.execSQL("DROP TABLE IF EXISTS `OfferCompilationJoin`");
                _db.execSQL("DROP TABLE IF EXISTS `RetailerFavoriteDb`");
                _db.execSQL("DROP TABLE IF EXISTS `ShopFavoriteDb`");
                _db.execSQL("DROP TABLE IF EXISTS `CatalogCover`");
                _db.execSQL("DROP TABLE IF EXISTS `MissingLocationRetailer`");
                // mCallbacks comes from RoomDatabase and is null when the builder registered no
                // callbacks; the indexed loop runs each callback in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once after createAllTables has built a new file, forwarding onCreate to each
            // registered callback in order so they can seed data into the fresh schema.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open after creation, migration and validation have passed; the order
            // of the three steps below matters.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database in RoomDatabase first, since the tracker setup and the
                // callbacks both expect Room to hold a live connection.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection before any callback can
                // write, so changes made in onOpen are tracked too.
                internalInitInvalidationTracker(_db);
                // Callbacks run last, after the tracker is ready, in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before any migration runs, Room's FTS content-sync triggers are dropped so migration
            // SQL cannot fire them; the tracker list declares no FTS shadow tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing runs after migrations; there are no views or FTS triggers here to recreate.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks that the opened file matches the expected schema table by table: it builds
            // the expected TableInfo, reads the real one with TableInfo.read, and compares them.
            // It stops at the first mismatch and returns a failed result naming that table with
            // both descriptions, so later tables go unchecked; RoomOpenHelper then rejects the
            // database. Only when all fifteen match does it report success.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map's capacity of 9 equals SegmentDb's column count. Each Column takes name,
                // declared type, not-null flag, primary-key position (0 means not in the key, 1 is
                // the first key column), default value, and where the description came from.
                final HashMap<String, TableInfo.Column> _columnsSegmentDb = new HashMap<String, TableInfo.Column>(9);
                // id is the only column with position 1, matching PRIMARY KEY(`id`) in the CREATE
                // statement.
                _columnsSegmentDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("parentId", new TableInfo.Column("parentId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("ageRating", new TableInfo.Column("ageRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSegmentDb.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are expected; an empty set here means any foreign key found on
                // the real table makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSegmentDb = new HashSet<TableInfo.ForeignKey>(0);
                // SegmentDb has no indexes in createAllTables, so an index added by hand to the
                // file would also fail validation.
                final HashSet<TableInfo.Index> _indicesSegmentDb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSegmentDb = new TableInfo("SegmentDb", _columnsSegmentDb, _foreignKeysSegmentDb, _indicesSegmentDb);
                // Reads the table's real columns, foreign keys and indexes from the open file for
                // comparison.
                final TableInfo _existingSegmentDb = TableInfo.read(_db, "SegmentDb");
                // TableInfo equality compares name, columns, foreign keys and indexes; for
                // example, a column created as TEXT where BLOB is expected makes this true and
                // returns the failure below.
                if (! _infoSegmentDb.equals(_existingSegmentDb)) {
                    // The message carries both the expected and found descriptions so the
                    // differing column or index can be spotted in the exception text.
                    return new RoomOpenHelper.ValidationResult(false, "SegmentDb(com.zennolix.android.data.room.entity.content.SegmentDb).\n"
                            + " Expected:\n" + _infoSegmentDb + "\n"
                            + " Found:\n" + _existingSegmentDb);
                }
                // Ten columns, one more than SegmentDb: the extra one is type.
                final HashMap<String, TableInfo.Column> _columnsCompilationDb = new HashMap<String, TableInfo.Column>(10);
                _columnsCompilationDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("parentId", new TableInfo.Column("parentId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("ageRating", new TableInfo.Column("ageRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCompilationDb.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCompilationDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCompilationDb = new HashSet<TableInfo.Index>(2);
                // Each Index takes a name, a unique flag, the column list and one sort order per
                // column; names must equal those in the CREATE INDEX statements.
                _indicesCompilationDb.add(new TableInfo.Index("index_CompilationDb_slug", false, Arrays.asList("slug"), Arrays.asList("ASC")));
                _indicesCompilationDb.add(new TableInfo.Index("index_CompilationDb_active", false, Arrays.asList("active"), Arrays.asList("ASC")));
                final TableInfo _infoCompilationDb = new TableInfo("CompilationDb", _columnsCompilationDb, _foreignKeysCompilationDb, _indicesCompilationDb);
                final TableInfo _existingCompilationDb = TableInfo.read(_db, "CompilationDb");
                if (! _infoCompilationDb.equals(_existingCompilationDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "CompilationDb(com.zennolix.android.data.room.entity.content.CompilationDb).\n"
                            + " Expected:\n" + _infoCompilationDb + "\n"
                            + " Found:\n" + _existingCompilationDb);
                }
                // Five columns; compilationsOrder is expected as BLOB.
                final HashMap<String, TableInfo.Column> _columnsRetailerTypeDb = new HashMap<String, TableInfo.Column>(5);
                _columnsRetailerTypeDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerTypeDb.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerTypeDb.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerTypeDb.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerTypeDb.put("compilationsOrder", new TableInfo.Column("compilationsOrder", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRetailerTypeDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRetailerTypeDb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRetailerTypeDb = new TableInfo("RetailerTypeDb", _columnsRetailerTypeDb, _foreignKeysRetailerTypeDb, _indicesRetailerTypeDb);
                final TableInfo _existingRetailerTypeDb = TableInfo.read(_db, "RetailerTypeDb");
                if (! _infoRetailerTypeDb.equals(_existingRetailerTypeDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "RetailerTypeDb(com.zennolix.android.data.room.entity.content.RetailerTypeDb).\n"
                            + " Expected:\n" + _infoRetailerTypeDb + "\n"
                            + " Found:\n" + _existingRetailerTypeDb);
                }
                // Ten columns including the stale flag indexed just below.
                final HashMap<String, TableInfo.Column> _columnsRetailerDb = new HashMap<String, TableInfo.Column>(10);
                _columnsRetailerDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("typeId", new TableInfo.Column("typeId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("primaryColor", new TableInfo.Column("primaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("secondaryColor", new TableInfo.Column("secondaryColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("totalOffers", new TableInfo.Column("totalOffers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetailerDb.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRetailerDb = new HashSet<TableInfo.ForeignKey>(0);
                // One non-unique index, on stale.
                final HashSet<TableInfo.Index> _indicesRetailerDb = new HashSet<TableInfo.Index>(1);
                _indicesRetailerDb.add(new TableInfo.Index("index_RetailerDb_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                final TableInfo _infoRetailerDb = new TableInfo("RetailerDb", _columnsRetailerDb, _foreignKeysRetailerDb, _indicesRetailerDb);
                final TableInfo _existingRetailerDb = TableInfo.read(_db, "RetailerDb");
                if (! _infoRetailerDb.equals(_existingRetailerDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "RetailerDb(com.zennolix.android.data.room.entity.content.RetailerDb).\n"
                            + " Expected:\n" + _infoRetailerDb + "\n"
                            + " Found:\n" + _existingRetailerDb);
                }
                // Twelve columns; posLat and posLng must read back as REAL.
                final HashMap<String, TableInfo.Column> _columnsShopDb = new HashMap<String, TableInfo.Column>(12);
                _columnsShopDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("locality", new TableInfo.Column("locality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("posLat", new TableInfo.Column("posLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("posLng", new TableInfo.Column("posLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("totalOffers", new TableInfo.Column("totalOffers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("localityId", new TableInfo.Column("localityId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("isTemporary", new TableInfo.Column("isTemporary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("openHours", new TableInfo.Column("openHours", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopDb.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShopDb = new HashSet<TableInfo.ForeignKey>(0);
                // Three non-unique indexes, on stale, retailerId and isTemporary, matching
                // createAllTables.
                final HashSet<TableInfo.Index> _indicesShopDb = new HashSet<TableInfo.Index>(3);
                _indicesShopDb.add(new TableInfo.Index("index_ShopDb_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                _indicesShopDb.add(new TableInfo.Index("index_ShopDb_retailerId", false, Arrays.asList("retailerId"), Arrays.asList("ASC")));
                _indicesShopDb.add(new TableInfo.Index("index_ShopDb_isTemporary", false, Arrays.asList("isTemporary"), Arrays.asList("ASC")));
                final TableInfo _infoShopDb = new TableInfo("ShopDb", _columnsShopDb, _foreignKeysShopDb, _indicesShopDb);
                final TableInfo _existingShopDb = TableInfo.read(_db, "ShopDb");
                if (! _infoShopDb.equals(_existingShopDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShopDb(com.zennolix.android.data.room.entity.content.ShopDb).\n"
                            + " Expected:\n" + _infoShopDb + "\n"
                            + " Found:\n" + _existingShopDb);
                }
                // shopId holds key position 1, so each shop maps to one tile row.
                final HashMap<String, TableInfo.Column> _columnsShopTileDb = new HashMap<String, TableInfo.Column>(4);
                _columnsShopTileDb.put("shopId", new TableInfo.Column("shopId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopTileDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopTileDb.put("tileX", new TableInfo.Column("tileX", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopTileDb.put("tileY", new TableInfo.Column("tileY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShopTileDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShopTileDb = new HashSet<TableInfo.Index>(1);
                _indicesShopTileDb.add(new TableInfo.Index("index_ShopTileDb_retailerId", false, Arrays.asList("retailerId"), Arrays.asList("ASC")));
                final TableInfo _infoShopTileDb = new TableInfo("ShopTileDb", _columnsShopTileDb, _foreignKeysShopTileDb, _indicesShopTileDb);
                final TableInfo _existingShopTileDb = TableInfo.read(_db, "ShopTileDb");
                if (! _infoShopTileDb.equals(_existingShopTileDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShopTileDb(com.zennolix.android.data.room.entity.content.ShopTileDb).\n"
                            + " Expected:\n" + _infoShopTileDb + "\n"
                            + " Found:\n" + _existingShopTileDb);
                }
                // Twenty-four columns, the largest map here; a column missing from either this map
                // or the CREATE statement fails validation.
                final HashMap<String, TableInfo.Column> _columnsOfferDb = new HashMap<String, TableInfo.Column>(24);
                _columnsOfferDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("priceOld", new TableInfo.Column("priceOld", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("priceNew", new TableInfo.Column("priceNew", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("priceIsFrom", new TableInfo.Column("priceIsFrom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("segmentId", new TableInfo.Column("segmentId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("quantityUnit", new TableInfo.Column("quantityUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("discountUnit", new TableInfo.Column("discountUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("discountLabel", new TableInfo.Column("discountLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("discountPercent", new TableInfo.Column("discountPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("dateStart", new TableInfo.Column("dateStart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("metaId", new TableInfo.Column("metaId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("calculatedPrices", new TableInfo.Column("calculatedPrices", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("compilationIds", new TableInfo.Column("compilationIds", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("brandIds", new TableInfo.Column("brandIds", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("inAnyShop", new TableInfo.Column("inAnyShop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("ecomUrl", new TableInfo.Column("ecomUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferDb.put("ecomText", new TableInfo.Column("ecomText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfferDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfferDb = new HashSet<TableInfo.Index>(5);
                // The only index in this schema with unique set to true; it lists two columns, so
                // it needs two sort-order entries, ASC for each.
                _indicesOfferDb.add(new TableInfo.Index("index_OfferDb_id_retailerId", true, Arrays.asList("id","retailerId"), Arrays.asList("ASC","ASC")));
                _indicesOfferDb.add(new TableInfo.Index("index_OfferDb_metaId", false, Arrays.asList("metaId"), Arrays.asList("ASC")));
                _indicesOfferDb.add(new TableInfo.Index("index_OfferDb_dateEnd", false, Arrays.asList("dateEnd"), Arrays.asList("ASC")));
                _indicesOfferDb.add(new TableInfo.Index("index_OfferDb_brandIds", false, Arrays.asList("brandIds"), Arrays.asList("ASC")));
                _indicesOfferDb.add(new TableInfo.Index("index_OfferDb_segmentId", false, Arrays.asList("segmentId"), Arrays.asList("ASC")));
                final TableInfo _infoOfferDb = new TableInfo("OfferDb", _columnsOfferDb, _foreignKeysOfferDb, _indicesOfferDb);
                final TableInfo _existingOfferDb = TableInfo.read(_db, "OfferDb");
                if (! _infoOfferDb.equals(_existingOfferDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "OfferDb(com.zennolix.android.data.room.entity.content.OfferDb).\n"
                            + " Expected:\n" + _infoOfferDb + "\n"
                            + " Found:\n" + _existingOfferDb);
                }
                // Eight columns including the indexed stale flag.
                final HashMap<String, TableInfo.Column> _columnsCatalogDb = new HashMap<String, TableInfo.Column>(8);
                _columnsCatalogDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("conditions", new TableInfo.Column("conditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("main", new TableInfo.Column("main", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("dateStart", new TableInfo.Column("dateStart", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogDb.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCatalogDb = new HashSet<TableInfo.Index>(1);
                _indicesCatalogDb.add(new TableInfo.Index("index_CatalogDb_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                final TableInfo _infoCatalogDb = new TableInfo("CatalogDb", _columnsCatalogDb, _foreignKeysCatalogDb, _indicesCatalogDb);
                final TableInfo _existingCatalogDb = TableInfo.read(_db, "CatalogDb");
                if (! _infoCatalogDb.equals(_existingCatalogDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "CatalogDb(com.zennolix.android.data.room.entity.content.CatalogDb).\n"
                            + " Expected:\n" + _infoCatalogDb + "\n"
                            + " Found:\n" + _existingCatalogDb);
                }
                // The primary-key positions below encode the key order: catalogId gets 1 and
                // offerId gets 2, matching PRIMARY KEY(catalogId, offerId); stale gets 0, so it is
                // outside the key.
                final HashMap<String, TableInfo.Column> _columnsCatalogOfferJoin = new HashMap<String, TableInfo.Column>(3);
                _columnsCatalogOfferJoin.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogOfferJoin.put("offerId", new TableInfo.Column("offerId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogOfferJoin.put("catalogId", new TableInfo.Column("catalogId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogOfferJoin = new HashSet<TableInfo.ForeignKey>(0);
                // Three indexes: one on stale and one on each side of the join.
                final HashSet<TableInfo.Index> _indicesCatalogOfferJoin = new HashSet<TableInfo.Index>(3);
                _indicesCatalogOfferJoin.add(new TableInfo.Index("index_CatalogOfferJoin_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                _indicesCatalogOfferJoin.add(new TableInfo.Index("index_CatalogOfferJoin_offerId", false, Arrays.asList("offerId"), Arrays.asList("ASC")));
                _indicesCatalogOfferJoin.add(new TableInfo.Index("index_CatalogOfferJoin_catalogId", false, Arrays.asList("catalogId"), Arrays.asList("ASC")));
                final TableInfo _infoCatalogOfferJoin = new TableInfo("CatalogOfferJoin", _columnsCatalogOfferJoin, _foreignKeysCatalogOfferJoin, _indicesCatalogOfferJoin);
                final TableInfo _existingCatalogOfferJoin = TableInfo.read(_db, "CatalogOfferJoin");
                if (! _infoCatalogOfferJoin.equals(_existingCatalogOfferJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "CatalogOfferJoin(com.zennolix.android.data.room.entity.content.CatalogOfferJoin).\n"
                            + " Expected:\n" + _infoCatalogOfferJoin + "\n"
                            + " Found:\n" + _existingCatalogOfferJoin);
                }
                final HashMap<String, TableInfo.Column> _columnsCatalogShopJoin = new HashMap<String, TableInfo.Column>(3);
                _columnsCatalogShopJoin.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // shopId is position 2 and catalogId position 1, matching PRIMARY KEY(catalogId,
                // shopId).
                _columnsCatalogShopJoin.put("shopId", new TableInfo.Column("shopId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogShopJoin.put("catalogId", new TableInfo.Column("catalogId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogShopJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCatalogShopJoin = new HashSet<TableInfo.Index>(3);
                _indicesCatalogShopJoin.add(new TableInfo.Index("index_CatalogShopJoin_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                _indicesCatalogShopJoin.add(new TableInfo.Index("index_CatalogShopJoin_shopId", false, Arrays.asList("shopId"), Arrays.asList("ASC")));
                _indicesCatalogShopJoin.add(new TableInfo.Index("index_CatalogShopJoin_catalogId", false, Arrays.asList("catalogId"), Arrays.asList("ASC")));
                final TableInfo _infoCatalogShopJoin = new TableInfo("CatalogShopJoin", _columnsCatalogShopJoin, _foreignKeysCatalogShopJoin, _indicesCatalogShopJoin);
                final TableInfo _existingCatalogShopJoin = TableInfo.read(_db, "CatalogShopJoin");
                if (! _infoCatalogShopJoin.equals(_existingCatalogShopJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "CatalogShopJoin(com.zennolix.android.data.room.entity.content.CatalogShopJoin).\n"
                            + " Expected:\n" + _infoCatalogShopJoin + "\n"
                            + " Found:\n" + _existingCatalogShopJoin);
                }
                final HashMap<String, TableInfo.Column> _columnsOfferCompilationJoin = new HashMap<String, TableInfo.Column>(3);
                _columnsOfferCompilationJoin.put("stale", new TableInfo.Column("stale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Here offerId is position 1 and compilationId position 2, the reverse of the
                // catalog joins, matching PRIMARY KEY(offerId, compilationId).
                _columnsOfferCompilationJoin.put("offerId", new TableInfo.Column("offerId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfferCompilationJoin.put("compilationId", new TableInfo.Column("compilationId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfferCompilationJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfferCompilationJoin = new HashSet<TableInfo.Index>(3);
                _indicesOfferCompilationJoin.add(new TableInfo.Index("index_OfferCompilationJoin_stale", false, Arrays.asList("stale"), Arrays.asList("ASC")));
                _indicesOfferCompilationJoin.add(new TableInfo.Index("index_OfferCompilationJoin_offerId", false, Arrays.asList("offerId"), Arrays.asList("ASC")));
                _indicesOfferCompilationJoin.add(new TableInfo.Index("index_OfferCompilationJoin_compilationId", false, Arrays.asList("compilationId"), Arrays.asList("ASC")));
                final TableInfo _infoOfferCompilationJoin = new TableInfo("OfferCompilationJoin", _columnsOfferCompilationJoin, _foreignKeysOfferCompilationJoin, _indicesOfferCompilationJoin);
                final TableInfo _existingOfferCompilationJoin = TableInfo.read(_db, "OfferCompilationJoin");
                if (! _infoOfferCompilationJoin.equals(_existingOfferCompilationJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "OfferCompilationJoin(com.zennolix.android.data.room.entity.content.OfferCompilationJoin).\n"
                            + " Expected:\n" + _infoOfferCompilationJoin + "\n"
                            + " Found:\n" + _existingOfferCompilationJoin);
                }
                // Single column, which is also the whole primary key.
                final HashMap<String, TableInfo.Column> _columnsRetailerFavoriteDb = new HashMap<String, TableInfo.Column>(1);
                _columnsRetailerFavoriteDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRetailerFavoriteDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRetailerFavoriteDb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRetailerFavoriteDb = new TableInfo("RetailerFavoriteDb", _columnsRetailerFavoriteDb, _foreignKeysRetailerFavoriteDb, _indicesRetailerFavoriteDb);
                final TableInfo _existingRetailerFavoriteDb = TableInfo.read(_db, "RetailerFavoriteDb");
                if (! _infoRetailerFavoriteDb.equals(_existingRetailerFavoriteDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "RetailerFavoriteDb(com.zennolix.android.data.room.entity.content.RetailerFavoriteDb).\n"
                            + " Expected:\n" + _infoRetailerFavoriteDb + "\n"
                            + " Found:\n" + _existingRetailerFavoriteDb);
                }
                // Two columns; only id is in the primary key.
                final HashMap<String, TableInfo.Column> _columnsShopFavoriteDb = new HashMap<String, TableInfo.Column>(2);
                _columnsShopFavoriteDb.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShopFavoriteDb.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShopFavoriteDb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShopFavoriteDb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShopFavoriteDb = new TableInfo("ShopFavoriteDb", _columnsShopFavoriteDb, _foreignKeysShopFavoriteDb, _indicesShopFavoriteDb);
                final TableInfo _existingShopFavoriteDb = TableInfo.read(_db, "ShopFavoriteDb");
                if (! _infoShopFavoriteDb.equals(_existingShopFavoriteDb)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShopFavoriteDb(com.zennolix.android.data.room.entity.content.ShopFavoriteDb).\n"
                            + " Expected:\n" + _infoShopFavoriteDb + "\n"
                            + " Found:\n" + _existingShopFavoriteDb);
                }
                // retailerId is the primary key, so at most one cover row exists per retailer.
                final HashMap<String, TableInfo.Column> _columnsCatalogCover = new HashMap<String, TableInfo.Column>(3);
                _columnsCatalogCover.put("retailerId", new TableInfo.Column("retailerId", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogCover.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalogCover.put("offerCount", new TableInfo.Column("offerCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogCover = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCatalogCover = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCatalogCover = new TableInfo("CatalogCover", _columnsCatalogCover, _foreignKeysCatalogCover, _indicesCatalogCover);
                final TableInfo _existingCatalogCover = TableInfo.read(_db, "CatalogCover");
                if (! _infoCatalogCover.equals(_existingCatalogCover)) {
                    return new RoomOpenHelper.ValidationResult(false, "CatalogCover(com.zennolix.android.data.room.entity.content.CatalogCover).\n"
                            + " Expected:\n" + _infoCatalogCover + "\n"
                            + " Found:\n" + _existingCatalogCover);
                }
                // Five columns, with lat and lng stored as REAL.
                final HashMap<String, TableInfo.Column> _columnsMissingLocationRetailer = new HashMap<String, TableInfo.Column>(5);
                _columnsMissingLocationRetailer.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMissingLocationRetailer.put("missingCatalogs", new TableInfo.Column("missingCatalogs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMissingLocationRetailer.put("missingShops", new TableInfo.Column("missingShops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMissingLocationRetailer.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMissingLocationRetailer.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMissingLocationRetailer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMissingLocationRetailer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMissingLocationRetailer = new TableInfo("MissingLocationRetailer", _columnsMissingLocationRetailer, _foreignKeysMissingLocationRetailer, _indicesMissingLocationRetailer);
                final TableInfo _existingMissingLocationRetailer = TableInfo.read(_db, "MissingLocationRetailer");
                if (! _infoMissingLocationRetailer.equals(_existingMissingLocationRetailer)) {
                    return new RoomOpenHelper.ValidationResult(false, "MissingLocationRetailer(com.zennolix.android.data.room.entity.content.MissingLocationRetailer).\n"
                            + " Expected:\n" + _infoMissingLocationRetailer + "\n"
                            + " Found:\n" + _existingMissingLocationRetailer);
                }
                // Reached only when every table matched; a null message means there is nothing to
                // report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "578cb8f91c33b74b0623808d8c2915d2", "e30ec4c5803cc44816bcbcfb55008a22");
        // Wraps the callback in a plain SQLite configuration carrying the context and the file
        // name from the Room configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory chosen through the Room builder creates the actual helper; the file is not
        // opened here, only on the first request for a readable or writable database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Tells Room which type converter classes each DAO needs, keyed by DAO interface; each value
     * is the list returned by a static method on the class this database builds for that
     * interface. Room reads the map while initialising and checks it against converters supplied
     * to the builder.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // All fifteen DAO interfaces get an entry, one per getter below.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keys are the interfaces while values come from the implementing classes, so the two can
        // carry different names, as on the ShopTileDao and RetailerDao lines.
        _typeConvertersMap.put(SegmentDao.class, SegmentDaoImpl.emptyClassList());
        _typeConvertersMap.put(CompilationDao.class, CompilationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RetailerTypeDao.class, RetailerTypeDaoImpl.emptyClassList());
        _typeConvertersMap.put(ShopDao.class, ShopDaoImpl.noClasses());
        _typeConvertersMap.put(ShopTileDao.class, ShopTileDao2.getNoClasses());
        _typeConvertersMap.put(RetailerDao.class, RetailerDao2.getDependencies());
        _typeConvertersMap.put(CatalogDao.class, CatalogDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CatalogShopJoinDao.class, CatalogShopJoinDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(OfferDao.class, OfferDaoImpl.getEntityClasses());
        _typeConvertersMap.put(CatalogOfferJoinDao.class, CatalogOfferJoinDaoImpl.getRequiredConverters());
        // The OfferCompilationJoinDao entry draws its list from OfferCompilationDao, the same
        // class offerCompilationDao() instantiates.
        _typeConvertersMap.put(OfferCompilationJoinDao.class, OfferCompilationDao.emptyClassList());
        _typeConvertersMap.put(RetailerFavoriteDao.class, RetailerFavoriteDao2.getDependencies());
        _typeConvertersMap.put(ShopFavoriteDao.class, ShopFavoriteDao2.getNoClasses());
        _typeConvertersMap.put(CatalogCoverDao.class, CatalogCoverDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MissingLocationRetailerDao.class, MissingLocationRetailerDaoImpl.getRequiredConverters());
        // A fresh map is built on every call; nothing here keeps it.
        return _typeConvertersMap;
    }

    /**
     * Lazily builds and caches a MissingLocationRetailerDaoImpl under the shared lock.
     */
    @Override
    public MissingLocationRetailerDao missingLocationRetailerDao() {
        if (_missingLocationRetailerDao != null) {
            return _missingLocationRetailerDao;
        } else {
            synchronized(this) {
                if(_missingLocationRetailerDao == null) {
                    _missingLocationRetailerDao = new MissingLocationRetailerDaoImpl(this);
                }
                return _missingLocationRetailerDao;
            }
        }
    }

    /**
     * Lazily builds and caches an OfferCompilationDao, returned through the
     * OfferCompilationJoinDao interface.
     */
    @Override
    public OfferCompilationJoinDao offerCompilationDao() {
        if (_offerCompilationDao != null) {
            return _offerCompilationDao;
        } else {
            synchronized(this) {
                if(_offerCompilationDao == null) {
                    _offerCompilationDao = new OfferCompilationDao(this);
                }
                return _offerCompilationDao;
            }
        }
    }

    /**
     * Lazily builds and caches an OfferDaoImpl for the OfferDb table and its joins.
     */
    @Override
    public OfferDao offerDao() {
        if (_offerDao != null) {
            return _offerDao;
        } else {
            synchronized(this) {
                if(_offerDao == null) {
                    _offerDao = new OfferDaoImpl(this);
                }
                return _offerDao;
            }
        }
    }

    /**
     * Lazily builds and caches a RetailerDao2, returned through the RetailerDao interface.
     */
    @Override
    public RetailerDao retailerDao() {
        if (_retailerDao != null) {
            return _retailerDao;
        } else {
            synchronized(this) {
                if(_retailerDao == null) {
                    _retailerDao = new RetailerDao2(this);
                }
                return _retailerDao;
            }
        }
    }

    /**
     * Lazily builds and caches a RetailerFavoriteDao2, returned through the RetailerFavoriteDao
     * interface.
     */
    @Override
    public RetailerFavoriteDao retailerFavoriteDao() {
        if (_retailerFavoriteDao != null) {
            return _retailerFavoriteDao;
        } else {
            synchronized(this) {
                if(_retailerFavoriteDao == null) {
                    _retailerFavoriteDao = new RetailerFavoriteDao2(this);
                }
                return _retailerFavoriteDao;
            }
        }
    }

    /**
     * Lazily builds and caches a RetailerTypeDaoImpl under the shared lock.
     */
    @Override
    public RetailerTypeDao retailerTypeDao() {
        if (_retailerTypeDao != null) {
            return _retailerTypeDao;
        } else {
            synchronized(this) {
                if(_retailerTypeDao == null) {
                    _retailerTypeDao = new RetailerTypeDaoImpl(this);
                }
                return _retailerTypeDao;
            }
        }
    }

    /**
     * Lazily builds and caches a SegmentDaoImpl under the shared lock.
     */
    @Override
    public SegmentDao segmentDao() {
        if (_segmentDao != null) {
            return _segmentDao;
        } else {
            synchronized(this) {
                if(_segmentDao == null) {
                    _segmentDao = new SegmentDaoImpl(this);
                }
                return _segmentDao;
            }
        }
    }

    /**
     * Lazily builds and caches a ShopDaoImpl under the shared lock.
     */
    @Override
    public ShopDao shopDao() {
        if (_shopDao != null) {
            return _shopDao;
        } else {
            synchronized(this) {
                if(_shopDao == null) {
                    _shopDao = new ShopDaoImpl(this);
                }
                return _shopDao;
            }
        }
    }

    /**
     * Lazily builds and caches a ShopFavoriteDao2, returned through the ShopFavoriteDao interface.
     */
    @Override
    public ShopFavoriteDao shopFavoriteDao() {
        if (_shopFavoriteDao != null) {
            return _shopFavoriteDao;
        } else {
            synchronized(this) {
                if(_shopFavoriteDao == null) {
                    _shopFavoriteDao = new ShopFavoriteDao2(this);
                }
                return _shopFavoriteDao;
            }
        }
    }

    /**
     * Lazily builds and caches a ShopTileDao2, returned through the ShopTileDao interface.
     */
    @Override
    public ShopTileDao shopTileDao() {
        if (_shopTileDao != null) {
            return _shopTileDao;
        } else {
            synchronized(this) {
                if(_shopTileDao == null) {
                    _shopTileDao = new ShopTileDao2(this);
                }
                return _shopTileDao;
            }
        }
    }

    /**
     * No automatic migrations are declared, so the given spec map is ignored; any version change
     * relies on migrations or the fallback set in the configuration.
     */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list tells Room there is nothing automatic to add to the migration path.
        return Arrays.asList();
    }

    /**
     * Since no automatic migrations exist, no spec classes are required, and the builder needs
     * none supplied.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // A new empty set on each call.
        return _autoMigrationSpecsSet;
    }
}
