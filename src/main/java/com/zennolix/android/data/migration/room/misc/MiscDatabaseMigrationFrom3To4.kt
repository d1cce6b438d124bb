/*
 * Adds the RetailerViewDb table when MiscDatabase moves from version 3 to 4.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add #RetailerViewDb".
 */
internal class MiscDatabaseMigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Here uuid alone is the key, so there is one row per uuid.
            execSQL("CREATE TABLE IF NOT EXISTS `RetailerViewDb` (`uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        }
    }
}
