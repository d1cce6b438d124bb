/*
 * Moves the schema from version 1 to 2 by rebuilding five tables under temporary `New` names,
 * copying their rows with `stale` set to 0, dropping the originals and renaming the copies back.
 * The steps must run in order: copy, drop old indices, drop old tables, rename, recreate indices.
 * Dropping a table before its copy would lose its rows. Recreating an index name that is still in
 * use would fail.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS makes this a no-op on databases that lack the trigger.
        database.execSQL("DROP TRIGGER IF EXISTS trigger_OfferDb_on_delete")
        // tables are rebuilt with a `stale` column and their indices recreated
        database.execSQL("CREATE TABLE IF NOT EXISTS `RetailerDbNew` (`id` BLOB NOT NULL, `typeId` BLOB NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `primaryColor` TEXT NOT NULL, `secondaryColor` TEXT NOT NULL, `totalOffers` INTEGER NOT NULL, `slug` TEXT NOT NULL, `stale` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The `New` suffix lets each copy exist next to its original while rows are moved across.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CatalogDbNew` (`id` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `coverUrl` TEXT NOT NULL, `conditions` TEXT NOT NULL, `main` INTEGER NOT NULL, `dateStart` TEXT NOT NULL, `dateEnd` TEXT NOT NULL, `stale` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `CatalogOfferJoinNew` (`stale` INTEGER NOT NULL, `offerId` BLOB NOT NULL, `catalogId` BLOB NOT NULL, PRIMARY KEY(`catalogId`, `offerId`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `CatalogShopJoinNew` (`stale` INTEGER NOT NULL, `shopId` BLOB NOT NULL, `catalogId` BLOB NOT NULL, PRIMARY KEY(`catalogId`, `shopId`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `OfferCompilationJoinNew` (`stale` INTEGER NOT NULL, `offerId` BLOB NOT NULL, `compilationId` BLOB NOT NULL, PRIMARY KEY(`offerId`, `compilationId`))")
        // Each INSERT names its columns, so the differing column order of the new tables (join
        // tables put `stale` first) has no effect. The literal 0 marks every carried-over row as
        // not stale.
        database.execSQL("INSERT INTO `RetailerDbNew`(`id`, `typeId`, `title`, `iconUrl`, `logoUrl`, `primaryColor`, `secondaryColor`, `totalOffers`, `slug`, `stale`) SELECT `id`, `typeId`, `title`, `iconUrl`, `logoUrl`, `primaryColor`, `secondaryColor`, `totalOffers`, `slug`, 0 FROM `RetailerDb`")
        database.execSQL("INSERT INTO `CatalogDbNew`(`id`, `retailerId`, `coverUrl`, `conditions`, `main`, `dateStart`, `dateEnd`, `stale`) SELECT `id`, `retailerId`, `coverUrl`, `conditions`, `main`, `dateStart`, `dateEnd`, 0 FROM `CatalogDb`")
        database.execSQL("INSERT INTO `CatalogOfferJoinNew`(`offerId`, `catalogId`, `stale`) SELECT `offerId`, `catalogId`, 0 FROM `CatalogOfferJoin`")
        database.execSQL("INSERT INTO `CatalogShopJoinNew`(`shopId`, `catalogId`, `stale`) SELECT `shopId`, `catalogId`, 0 FROM `CatalogShopJoin`")
        database.execSQL("INSERT INTO `OfferCompilationJoinNew`(`offerId`, `compilationId`, `stale`) SELECT `offerId`, `compilationId`, 0 FROM `OfferCompilationJoin`")
        // SQLite index names are shared across the whole schema, so the old join-table indices are
        // dropped here to free their names for the renamed tables below. Without IF EXISTS, each
        // drop fails if that index is absent.
        database.execSQL("DROP INDEX `index_CatalogOfferJoin_offerId`")
        database.execSQL("DROP INDEX `index_CatalogOfferJoin_catalogId`")
        database.execSQL("DROP INDEX `index_CatalogShopJoin_shopId`")
        database.execSQL("DROP INDEX `index_CatalogShopJoin_catalogId`")
        database.execSQL("DROP INDEX `index_OfferCompilationJoin_offerId`")
        database.execSQL("DROP INDEX `index_OfferCompilationJoin_compilationId`")
        // These drops come only after every copy above has run.
        database.execSQL("DROP TABLE IF EXISTS `RetailerDb`")
        database.execSQL("DROP TABLE IF EXISTS `CatalogDb`")
        database.execSQL("DROP TABLE IF EXISTS `CatalogOfferJoin`")
        database.execSQL("DROP TABLE IF EXISTS `CatalogShopJoin`")
        database.execSQL("DROP TABLE IF EXISTS `OfferCompilationJoin`")
        // RENAME keeps the copied rows under the original table name.
        database.execSQL("ALTER TABLE `RetailerDbNew` RENAME TO `RetailerDb`")
        // Retailer and catalog tables get only the new `stale` index.
        database.execSQL("CREATE INDEX `index_RetailerDb_stale` ON `RetailerDb` (`stale`)")
        database.execSQL("ALTER TABLE `CatalogDbNew` RENAME TO `CatalogDb`")
        database.execSQL("CREATE INDEX `index_CatalogDb_stale` ON `CatalogDb` (`stale`)")
        database.execSQL("ALTER TABLE `CatalogOfferJoinNew` RENAME TO `CatalogOfferJoin`")
        database.execSQL("CREATE INDEX `index_CatalogOfferJoin_stale` ON `CatalogOfferJoin` (`stale`)")
        // The join tables also get back their per-column indices under the names freed above.
        database.execSQL("CREATE INDEX `index_CatalogOfferJoin_offerId` ON `CatalogOfferJoin` (`offerId`)")
        database.execSQL("CREATE INDEX `index_CatalogOfferJoin_catalogId` ON `CatalogOfferJoin` (`catalogId`)")
        database.execSQL("ALTER TABLE `CatalogShopJoinNew` RENAME TO `CatalogShopJoin`")
        database.execSQL("CREATE INDEX `index_CatalogShopJoin_stale` ON `CatalogShopJoin` (`stale`)")
        database.execSQL("CREATE INDEX `index_CatalogShopJoin_shopId` ON `CatalogShopJoin` (`shopId`)")
        database.execSQL("CREATE INDEX `index_CatalogShopJoin_catalogId` ON `CatalogShopJoin` (`catalogId`)")
        database.execSQL("ALTER TABLE `OfferCompilationJoinNew` RENAME TO `OfferCompilationJoin`")
        database.execSQL("CREATE INDEX `index_OfferCompilationJoin_stale` ON `OfferCompilationJoin` (`stale`)")
        database.execSQL("CREATE INDEX `index_OfferCompilationJoin_offerId` ON `OfferCompilationJoin` (`offerId`)")
        database.execSQL("CREATE INDEX `index_OfferCompilationJoin_compilationId` ON `OfferCompilationJoin` (`compilationId`)")
    }
}
