/*
 * Room migration from version 7 to 8 that adds a nullable countryGeoId integer column to
 * LocationDb, leaving existing rows with NULL.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom7to8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `LocationDb` ADD COLUMN `countryGeoId` INTEGER DEFAULT NULL"
        )
    }
}
