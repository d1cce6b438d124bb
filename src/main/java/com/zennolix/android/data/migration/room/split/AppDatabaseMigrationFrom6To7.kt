/*
 * Moves the schema from version 6 to 7. It creates tables for local favorites, liked offers and
 * SubsDb, and empties OfferDb and CatalogOfferJoin. It also indexes OfferDb by `brandIds` and sets
 * Prefs.dataSavedTime to 0. Only OfferDb and CatalogOfferJoin lose rows; every other statement
 * adds structure.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennolix.android.data.Prefs

class AppDatabaseMigrationFrom6To7(private val prefs: Prefs) : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Unlike the BLOB ids elsewhere, these ids are TEXT. The composite key allows each
        // shop/retailer pair only once.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DataSyncLocalFavorite` (`shopId` TEXT NOT NULL, `retailerId` TEXT NOT NULL, PRIMARY KEY(`shopId`, `retailerId`))")
        // Liked offers sit in their own table with their own copy of price, retailer and segment
        // fields, so the OfferDb delete below leaves them untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `LikedOfferDb` (`offerId` BLOB NOT NULL, " +
                "`metaId` BLOB NOT NULL, `imageUrl` TEXT NOT NULL, `description` TEXT NOT NULL, " +
                "`price` REAL NOT NULL, `quantity` REAL NOT NULL, `quantityUnit` TEXT NOT NULL, " +
                "`retailerId` BLOB NOT NULL, `brandIds` BLOB NOT NULL, `compilationIds` BLOB NOT NULL, " +
                "`discountPercent` INTEGER NOT NULL, `retailerName` TEXT NOT NULL, " +
                "`segmentOneId` BLOB NOT NULL, `segmentOneTitle` TEXT NOT NULL, " +
                "`segmentTwoId` BLOB NOT NULL, `segmentTwoTitle` TEXT NOT NULL, " +
                "`segmentThreeId` BLOB NOT NULL, `segmentThreeTitle` TEXT NOT NULL, " +
                "PRIMARY KEY(`offerId`))")
        database.execSQL("CREATE INDEX `index_LikedOfferDb_brandIds` ON `LikedOfferDb` (`brandIds`)")
        database.execSQL("CREATE INDEX `index_LikedOfferDb_segmentThreeId` ON `LikedOfferDb` (`segmentThreeId`)")
        database.execSQL("CREATE INDEX `index_LikedOfferDb_retailerId` ON `LikedOfferDb` (`retailerId`)")
        // Emptying OfferDb first means the new brandIds index is built over no rows.
        database.execSQL("DELETE FROM OfferDb")
        database.execSQL("CREATE INDEX `index_OfferDb_brandIds` ON `OfferDb` (`brandIds`)")
        // Clearing the catalog-offer links as well leaves none pointing at the deleted offers.
        database.execSQL("DELETE FROM CatalogOfferJoin")
        database.execSQL("CREATE TABLE IF NOT EXISTS `SubsDb` (`id` BLOB NOT NULL, `viewed` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `dateEnd` INTEGER NOT NULL, `insertTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        prefs.dataSavedTime = 0 //resets the saved data time
    }
}
