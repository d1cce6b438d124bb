/*
 * Room migration from version 9 to 10 that creates three CyraVik tables and two indexes; IF NOT
 * EXISTS lets each statement succeed when the table or index is already present.
 */
package com.zennolix.android.data.migration.room.usr

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UsrDatabaseMigrationFrom9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `CyraVikListDb`
(
    `recordId` TEXT NOT NULL,
    `attrs`    TEXT NOT NULL,
    `name`     TEXT NOT NULL,
    PRIMARY KEY (`recordId`)
)""".trimIndent()
        )
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `CyraVikItemDb`
(
    `recordId`   TEXT NOT NULL,
    `listId`     TEXT NOT NULL,
    `entityId`   TEXT NOT NULL,
    `entityType` TEXT NOT NULL,
    `attrs`      TEXT NOT NULL,
    PRIMARY KEY (`recordId`)
)""".trimIndent()
        )
        // Room names indexes as index_<table>_<columns>, so these names and columns must match the
        // entity's declared indices or Room's schema check after migration throws.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_CyraVikItemDb_listId` ON `CyraVikItemDb` (`listId`)"
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_CyraVikItemDb_entityId_entityType` ON `CyraVikItemDb` (`entityId`, `entityType`)"
        )
        // Rows are keyed by recordId together with entityType, so one recordId may appear once for
        // each entity type.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `CyraVikEntityDb`
(
    `recordId`   TEXT NOT NULL,
    `entityType` TEXT NOT NULL,
    `meta`       TEXT NOT NULL,
    `data`       TEXT NOT NULL,
    PRIMARY KEY (`recordId`, `entityType`)
)""".trimIndent()
        )
    }
}
