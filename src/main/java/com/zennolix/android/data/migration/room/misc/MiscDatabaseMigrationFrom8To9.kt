/*
 * Adds a loaded flag to InAppDb when MiscDatabase moves from version 8 to 9.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class MiscDatabaseMigrationFrom8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows that already exist get loaded set to 0.
        database.execSQL("ALTER TABLE `InAppDb` ADD COLUMN `loaded` INTEGER NOT NULL DEFAULT 0")
    }
}
