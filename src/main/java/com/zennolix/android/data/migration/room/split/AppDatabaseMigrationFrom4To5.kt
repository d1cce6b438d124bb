/*
 * Moves the schema from version 4 to 5 by creating StoryProgress, keyed by `name`, with integer
 * `seenTime` and `applied` columns; existing data is untouched.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `StoryProgress` (`name` TEXT NOT NULL, `seenTime` INTEGER NOT NULL, `applied` INTEGER NOT NULL, PRIMARY KEY(`name`))"
        )
    }
}
