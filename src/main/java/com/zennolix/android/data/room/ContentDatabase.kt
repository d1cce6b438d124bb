/*
 * Room database for the content tables at schema version 4. The entity list fixes the tables, and
 * Room's generated subclass implements each abstract getter to return the DAO for one group of
 * that data. Callers build an instance through a Room builder and reach the tables only through
 * these getters.
 */
package com.zennolix.android.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.catalog.db.CatalogCoverDao
import app.catalog.db.CatalogDao
import app.catalog.db.CatalogOfferJoinDao
import app.catalog.db.CatalogShopJoinDao
import app.catalog.db.CompilationDao
import app.catalog.db.MissingLocationRetailerDao
import app.catalog.db.OfferCompilationJoinDao
import app.catalog.db.OfferDao
import app.catalog.db.RetailerDao
import app.catalog.db.RetailerFavoriteDao
import app.catalog.db.RetailerTypeDao
import app.catalog.db.SegmentDao
import app.catalog.db.ShopDao
import app.catalog.db.ShopFavoriteDao
import app.catalog.db.ShopTileDao
import app.db.CatalogCover
import app.db.CatalogDb
import app.db.CatalogOfferJoin
import app.db.CatalogShopJoin
import app.db.CompilationDb
import app.db.MissingLocationRetailer
import app.db.OfferCompilationJoin
import app.db.OfferDb
import app.db.RetailerDb
import app.db.RetailerFavoriteEntity
import app.db.RetailerTypeDb
import app.db.SegmentDb
import app.db.ShopDb
import app.db.ShopFavoriteDb
import app.db.ShopTileDb

/**
 * Raising version needs a matching Migration on the builder or a destructive fallback, otherwise
 * Room throws when it opens an older file; exportSchema writes each version's schema JSON at build
 * time, which requires a configured schema location.
 */
@Database(
    entities = [
        SegmentDb::class,
        CompilationDb::class,
        RetailerTypeDb::class,
        RetailerDb::class,
        ShopDb::class,
        ShopTileDb::class,
        OfferDb::class,
        CatalogDb::class,
        CatalogOfferJoin::class,
        CatalogShopJoin::class,
        OfferCompilationJoin::class,
        RetailerFavoriteEntity::class,
        ShopFavoriteDb::class,
        CatalogCover::class,
        MissingLocationRetailer::class
    ],
    version = 4,
    exportSchema = true
)
/**
 * Converters in BinaryConverters apply to every entity and DAO in this database, for field types
 * SQLite cannot store directly.
 */
@TypeConverters(BinaryConverters::class)
abstract class ContentDatabase : RoomDatabase() {
    abstract fun segmentDao(): SegmentDao
    abstract fun compilationDao(): CompilationDao
    abstract fun retailerTypeDao(): RetailerTypeDao
    abstract fun retailerDao(): RetailerDao
    abstract fun shopDao(): ShopDao
    abstract fun shopTileDao(): ShopTileDao
    abstract fun offerDao(): OfferDao
    abstract fun catalogDao(): CatalogDao
    abstract fun catalogOfferDao(): CatalogOfferJoinDao
    abstract fun catalogShopDao(): CatalogShopJoinDao
    abstract fun offerCompilationDao(): OfferCompilationJoinDao
    abstract fun retailerFavoriteDao(): RetailerFavoriteDao
    abstract fun shopFavoriteDao(): ShopFavoriteDao
    abstract fun catalogCoverDao(): CatalogCoverDao
    abstract fun missingLocationRetailerDao(): MissingLocationRetailerDao
}
