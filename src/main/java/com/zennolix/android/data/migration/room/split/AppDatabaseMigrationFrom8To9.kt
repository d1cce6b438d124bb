/*
 * Moves the schema from version 8 to 9. It adds `inAnyShop` to OfferDb and an indexed `stale` flag
 * to ShopDb, and creates MissingLocationRetailer. It also drops unselected locations before adding
 * `geoId`, and sets Prefs.dataSavedTime to 0.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennolix.android.data.Prefs

class AppDatabaseMigrationFrom8To9(private val prefs: Prefs) : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing offers get `inAnyShop` = 1 and existing shops get `stale` = 0 from the column
        // defaults.
        database.execSQL("ALTER TABLE `OfferDb` ADD COLUMN `inAnyShop` INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE `ShopDb` ADD COLUMN `stale` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("CREATE INDEX `index_ShopDb_stale` ON `ShopDb` (`stale`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `MissingLocationRetailer` (`id` BLOB NOT NULL," +
                "`missingCatalogs` INTEGER NOT NULL, `missingShops` INTEGER NOT NULL, " +
                "`lat` REAL NOT NULL, `lng` REAL NOT NULL, PRIMARY KEY(`id`))")
        // Only selected locations remain, and the column added next gives each of them `geoId` 0.
        database.execSQL("DELETE FROM `LocationDb` WHERE `isSelected` = 0")
        database.execSQL("ALTER TABLE `LocationDb` ADD COLUMN `geoId` INTEGER NOT NULL DEFAULT 0")
        prefs.dataSavedTime = 0 //resets the saved data time
    }
}
