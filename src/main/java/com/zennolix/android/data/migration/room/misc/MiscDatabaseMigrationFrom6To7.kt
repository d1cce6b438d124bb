/*
 * Widens the RetailerViewDb primary key to (uuid, shopUuid) by rebuilding the table through a
 * temporary copy.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add shop-id to RetailerViewDb primary key".
 */
internal class MiscDatabaseMigrationFrom6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("CREATE TABLE `TmpRetailerViewDb`(`uuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `shopUuid` TEXT NOT NULL, PRIMARY KEY(`uuid`, `shopUuid`))")
            // Existing rows get an empty string as shopUuid. Since uuid was unique before, each
            // old row becomes exactly one new row with no key clash.
            execSQL("INSERT INTO `TmpRetailerViewDb`(`uuid`, `timestamp`, `shopUuid`) " +
                " SELECT `uuid`, `timestamp`, '' FROM RetailerViewDb")
            execSQL("DROP TABLE `RetailerViewDb`")
            // The rename has to come after the drop, because the target name must be free.
            execSQL("ALTER TABLE `TmpRetailerViewDb` RENAME TO RetailerViewDb")
        }
    }
}
