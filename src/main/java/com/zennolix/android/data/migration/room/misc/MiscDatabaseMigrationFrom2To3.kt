/*
 * Adds the CatalogViewDb table when MiscDatabase moves from version 2 to 3.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add #CatalogViewDb".
 */
internal class MiscDatabaseMigrationFrom2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Because dateStart is part of the key, the same uuid can be stored once for each
            // dateStart.
            execSQL("CREATE TABLE IF NOT EXISTS `CatalogViewDb` (`uuid` TEXT NOT NULL, `dateStart` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `dateStart`))")
        }
    }
}
