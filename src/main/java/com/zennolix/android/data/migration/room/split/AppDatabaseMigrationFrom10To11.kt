/*
 * Moves the schema from version 10 to 11 by adding an `active` integer flag to three tables, set
 * to 1 on every existing row, and indexing it on CompilationDb only.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "ALTER TABLE `RetailerTypeDb` ADD COLUMN `active` INTEGER NOT NULL DEFAULT 1"
        )
        database.execSQL(
            "ALTER TABLE `CompilationDb` ADD COLUMN `active` INTEGER NOT NULL DEFAULT 1"
        )
        database.execSQL(
            "ALTER TABLE `SegmentDb` ADD COLUMN `active` INTEGER NOT NULL DEFAULT 1"
        )
        // This runs after the column exists; a plain CREATE INDEX fails if an index of this name
        // is already present.
        database.execSQL(
            "CREATE INDEX `index_CompilationDb_active` ON `CompilationDb` (`active`)"
        )
    }
}
