/*
 * Moves the schema from version 2 to 3 by adding ShopTileDb, keyed by `shopId`, with an index on
 * `retailerId`; no existing table is touched.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // create new table for shop tiles
        database.execSQL("CREATE TABLE IF NOT EXISTS `ShopTileDb` (`shopId` BLOB NOT NULL, `retailerId` BLOB NOT NULL, `tileX` INTEGER NOT NULL, `tileY` INTEGER NOT NULL, PRIMARY KEY(`shopId`))")
        // Dropping any index of this name first lets the plain CREATE INDEX below succeed.
        database.execSQL("DROP INDEX IF EXISTS `index_ShopTileDb_retailerId`")
        database.execSQL("CREATE INDEX `index_ShopTileDb_retailerId` ON `ShopTileDb` (`retailerId`)")
    }
}
