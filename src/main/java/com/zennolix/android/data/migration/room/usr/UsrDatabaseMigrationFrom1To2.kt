/*
 * Removes every location that is not selected, then adds a nullable yandexPathArray blob column.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `LocationDb` WHERE `isSelected` = 0")
        // Rows that remain get NULL in the new column.
        database.execSQL("ALTER TABLE `LocationDb` ADD COLUMN `yandexPathArray` BLOB DEFAULT NULL")
    }
}
