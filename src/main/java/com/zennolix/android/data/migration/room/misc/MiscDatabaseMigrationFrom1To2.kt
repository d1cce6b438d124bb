/*
 * Adds the WebAppPoolMetricsEntity table when MiscDatabase moves from version 1 to 2.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add #WebAppPoolMetricsEntity".
 */
internal class MiscDatabaseMigrationFrom1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // The composite key allows one row per configName within each session. IF NOT EXISTS
            // makes the statement a no-op if the table is already there.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `WebAppPoolMetricsEntity` " +
                    "(`session` INTEGER NOT NULL, `configName` TEXT NOT NULL, `isUsed` INTEGER NOT NULL, " +
                    "`overCount` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`session`, `configName`))"
            )
        }
    }
}
