/*
 * Adds five columns to CartIntermediateDb, then reloads the cart items through CartIntermediateDao
 * and hands the list to CartSync.onResultLoaded.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.cart2.CartIntermediateDao
import app.cart2.CartSync

import local.db.CartIntermediateDb

class UsrDatabaseMigrationFrom3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `offerIds` BLOB DEFAULT NULL")
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `shopIds` BLOB DEFAULT NULL")
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `retailerTitle` TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `retailerIconUrl` TEXT DEFAULT NULL")
        // Only this new column is NOT NULL, so existing rows get 1 while the other four stay NULL.
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `oneOfElementAddedFromRetailer` INTEGER NOT NULL DEFAULT 1")
        // Runs after the ALTER statements, so the reload reads a table that already has the new
        // columns.
        val updatedCartItems: List<CartIntermediateDb> = CartIntermediateDao().reloadCartItems(database)
        CartSync.onResultLoaded(updatedCartItems)
    }
}
