package com.zennolix.android.data.migration.room.content

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for ContentDatabase to migrate "to add new fields to OfferDb".
 */
internal class ContentDatabaseMigrationFrom2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // SQLite rejects a NOT NULL added column without a default; existing rows get empty
            // strings.
            execSQL("ALTER TABLE `OfferDb` ADD COLUMN `ecomUrl` TEXT NOT NULL DEFAULT ''")
            execSQL("ALTER TABLE `OfferDb` ADD COLUMN `ecomText` TEXT NOT NULL DEFAULT ''")
        }
    }
}
