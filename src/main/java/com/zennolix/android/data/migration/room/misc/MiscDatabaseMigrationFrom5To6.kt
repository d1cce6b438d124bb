package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add previewView and storyView columns to StoryDb".
 */
internal class MiscDatabaseMigrationFrom5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Nullable columns need no NOT NULL default; existing rows read NULL for both.
            execSQL("ALTER TABLE `StoryDb` ADD COLUMN `previewView` TEXT DEFAULT NULL")
            execSQL("ALTER TABLE `StoryDb` ADD COLUMN `storyView` TEXT DEFAULT NULL")
        }
    }
}
