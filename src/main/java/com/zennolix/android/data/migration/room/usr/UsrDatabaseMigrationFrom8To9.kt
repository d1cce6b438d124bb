/*
 * Room migration from version 8 to 9 that adds two nullable text columns, currency and
 * currencyPosition, to CartIntermediateDb, leaving existing rows with NULL in both.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom8To9 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
               ALTER TABLE `CartIntermediateDb` ADD COLUMN `currency` TEXT DEFAULT NULL
            """.trimIndent()
        )
        // SQLite's ALTER TABLE adds only one column per statement, so each column needs its own
        // call.
        database.execSQL(
            """
               ALTER TABLE `CartIntermediateDb` ADD COLUMN `currencyPosition` TEXT DEFAULT NULL
            """.trimIndent()
        )
    }
}
