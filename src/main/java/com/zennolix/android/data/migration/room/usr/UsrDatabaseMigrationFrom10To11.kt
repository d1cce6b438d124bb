/*
 * Rebuilds LocationDb with geoId as the sole primary key. It creates a temporary table, copies the
 * listed columns into it, drops the old table and renames the copy.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE IF NOT EXISTS `LocationDbTmp` (`geoId` INTEGER NOT NULL,
`name` TEXT NOT NULL, `region` TEXT NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL,
`slug` TEXT NOT NULL, `isLocated` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL,
`selectTime` INTEGER NOT NULL, `yandexPathArray` BLOB, `countryGeoId` INTEGER,
 PRIMARY KEY(`geoId`))""")
        // Only the named columns are copied, so any other column in the old table is lost when it
        // is dropped.
        database.execSQL("""INSERT INTO `LocationDbTmp`(`geoId`, `name`, `region`, `centerLat`,
            `centerLng`, `slug`, `isLocated`, `isSelected`, `selectTime`, `yandexPathArray`, `countryGeoId`)
            SELECT `geoId`, `name`, `region`, `centerLat`, `centerLng`, `slug`, `isLocated`,
            `isSelected`, `selectTime`, `yandexPathArray`, `countryGeoId`  FROM LocationDb""")
        // Dropping must follow the copy and come before the rename, because the temporary table
        // takes over the freed name.
        database.execSQL("DROP TABLE `LocationDb`")
        database.execSQL("ALTER TABLE `LocationDbTmp` RENAME TO `LocationDb`")
    }
}
