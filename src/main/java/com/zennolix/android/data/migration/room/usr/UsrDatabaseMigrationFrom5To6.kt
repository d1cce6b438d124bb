/*
 * Rebuilds LocationDb with geoId as primary key and a required id blob column. It creates a
 * temporary table, copies the rows, drops the old table and renames the copy.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE IF NOT EXISTS `LocationDbTmp` (`id` BLOB NOT NULL, `geoId` INTEGER NOT NULL,
            `name` TEXT NOT NULL, `region` TEXT NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL,
            `inflections` TEXT NOT NULL, `slug` TEXT NOT NULL, `isLocated` INTEGER NOT NULL,
            `isSelected` INTEGER NOT NULL, `selectTime` INTEGER NOT NULL, `yandexPathArray` BLOB,
            PRIMARY KEY(`geoId`))""")
        // A constraint violation aborts the INSERT and with it the migration. This happens if an
        // old row has NULL in a column now NOT NULL, or if two rows share a geoId.
        database.execSQL("""INSERT INTO `LocationDbTmp`(`id`, `geoId`, `name`, `region`, `centerLat`,
            `centerLng`, `inflections`, `slug`, `isLocated`, `isSelected`, `selectTime`, `yandexPathArray`)
            SELECT `id`, `geoId`, `name`, `region`, `centerLat`, `centerLng`, `inflections`, `slug`, `isLocated`,
            `isSelected`, `selectTime`, `yandexPathArray` FROM LocationDb""")
        // The old table is dropped only after the copy, so its data exists until the new table
        // holds it.
        database.execSQL("DROP TABLE `LocationDb`")
        database.execSQL("ALTER TABLE `LocationDbTmp` RENAME TO `LocationDb`")
    }
}
