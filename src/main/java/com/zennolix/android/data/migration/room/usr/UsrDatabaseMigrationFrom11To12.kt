/*
 * Rebuilds LocationDb the same way as the previous step, but the primary key becomes (geoId,
 * name).
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom11To12: Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE IF NOT EXISTS `LocationDbTmp` (`geoId` INTEGER NOT NULL,
`name` TEXT NOT NULL, `region` TEXT NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL,
`slug` TEXT NOT NULL, `isLocated` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL,
`selectTime` INTEGER NOT NULL, `yandexPathArray` BLOB, `countryGeoId` INTEGER,
 PRIMARY KEY(`geoId`,`name`))""")
        // Rows copied from the old table, where geoId alone was the key, cannot clash under the
        // wider key, so this copy adds no new conflicts.
        database.execSQL("""INSERT INTO `LocationDbTmp`(`geoId`, `name`, `region`, `centerLat`,
            `centerLng`, `slug`, `isLocated`, `isSelected`, `selectTime`, `yandexPathArray`, `countryGeoId`)
            SELECT `geoId`, `name`, `region`, `centerLat`, `centerLng`, `slug`, `isLocated`,
            `isSelected`, `selectTime`, `yandexPathArray`, `countryGeoId`  FROM LocationDb""")
        database.execSQL("DROP TABLE `LocationDb`")
        database.execSQL("ALTER TABLE `LocationDbTmp` RENAME TO `LocationDb`")
    }
}
