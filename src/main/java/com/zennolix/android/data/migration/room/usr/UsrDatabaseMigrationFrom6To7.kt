/*
 * Creates DataSyncFavoriteDb, keyed by (shopId, retailerId), and fills it with favorites from the
 * given FavoriteSource through one reused insert statement.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.cart2.FavoriteSource

class UsrDatabaseMigrationFrom6To7(private val migrationDataProvider: FavoriteSource) : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE IF NOT EXISTS `DataSyncFavoriteDb`
(
    `shopId`        TEXT    NOT NULL,
    `retailerId`    TEXT    NOT NULL,
    `editTimestamp` INTEGER NOT NULL,
    PRIMARY KEY (`shopId`, `retailerId`)
)""")

        val favorites = migrationDataProvider.getFavorites()
        // The table is created before this check, so it exists even when there are no favorites to
        // copy.
        if (favorites.isEmpty()) {
            return
        }
        // INSERT OR REPLACE makes a later favorite with the same shopId and retailerId overwrite
        // the earlier one; use closes the statement when the loop ends or throws.
        database.compileStatement("INSERT OR REPLACE INTO `DataSyncFavoriteDb`(`shopId`,`retailerId`,`editTimestamp`) VALUES (?,?,?)").use { statement ->
            favorites.forEach { favorite ->
                statement.bindString(1, favorite.shopId)
                statement.bindString(2, favorite.retailerId)
                statement.bindLong(3, favorite.editTimestamp)
                // The same compiled statement runs once per favorite; each call rebinds all three
                // placeholders first, so no values carry over.
                statement.executeInsert()
            }
        }
    }
}
