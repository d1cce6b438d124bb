/*
 * Moves the schema from version 3 to 4 by adding a text `slug` column to SegmentDb and
 * CompilationDb, set to an empty string on existing rows, and indexing it on CompilationDb.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column, hence the
        // ''.
        database.execSQL(
            "ALTER TABLE `SegmentDb` ADD COLUMN `slug` TEXT NOT NULL DEFAULT ''"
        )
        database.execSQL(
            "ALTER TABLE `CompilationDb` ADD COLUMN `slug` TEXT NOT NULL DEFAULT ''"
        )
        database.execSQL(
            "CREATE INDEX `index_CompilationDb_slug` ON `CompilationDb` (`slug`)"
        )
    }
}
