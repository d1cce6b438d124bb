package com.zennolix.android.data.migration.room.content

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for ContentDatabase to migrate "to remove LikedOfferDb table".
 */
internal class ContentDatabaseMigrationFrom1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // IF EXISTS keeps this step from failing on installs where the table was never
            // created.
            execSQL("DROP TABLE IF EXISTS `LikedOfferDb`")
        }
    }
}
