/*
 * Adds the InAppDb table when MiscDatabase moves from version 4 to 5.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add #InAppDb".
 */
internal class MiscDatabaseMigrationFrom4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // The table keeps one json text value per uuid.
            execSQL("CREATE TABLE IF NOT EXISTS `InAppDb` (`uuid` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
        }
    }
}
