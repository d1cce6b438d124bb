/*
 * Adds two nullable TEXT columns, conditions and quantityType, to CartIntermediateDb; existing
 * rows get NULL in both.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `conditions` TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE `CartIntermediateDb` ADD COLUMN `quantityType` TEXT DEFAULT NULL")
    }
}
