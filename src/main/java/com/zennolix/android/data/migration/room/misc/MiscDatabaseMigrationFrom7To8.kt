/*
 * Moves story data to a separate preview table when MiscDatabase goes from version 7 to 8.
 * StoryPreviewDb is created with a slug index first. Then StoryDb and StorySlideDb are dropped and
 * recreated with new schemas. No rows are copied, so existing stories and slides are discarded and
 * the new tables start empty.
 */
package com.zennolix.android.data.migration.room.misc

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration for MiscDatabase to migrate "to add separated preview storyboard tables".
 */
internal class MiscDatabaseMigrationFrom7To8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Previews are keyed by (positionId, storyIndex), so there is one preview for each
            // index at each position. The gradient and view columns are nullable.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `StoryPreviewDb` (`positionId` INTEGER NOT NULL,`storyIndex` INTEGER NOT NULL,
`uuid` TEXT NOT NULL, `slug` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `gradientStart` INTEGER,
`gradientEnd` INTEGER, `previewView` TEXT, `storyView` TEXT, PRIMARY KEY(`positionId`, `storyIndex`))"""
            )

            execSQL("CREATE INDEX IF NOT EXISTS `index_StoryPreviewDb_slug` ON `StoryPreviewDb` (`slug`)")

            // These drops must run before the creates below. Otherwise CREATE TABLE IF NOT EXISTS
            // would keep the old schema.
            execSQL("DROP TABLE IF EXISTS `StoryDb`")
            execSQL("DROP TABLE IF EXISTS `StorySlideDb`")

            // StoryDb is now keyed by uuid alone, and its gradient and view columns may be null.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `StoryDb` (`uuid` TEXT NOT NULL, `slug` TEXT NOT NULL,
`previewUrl` TEXT NOT NULL, `gradientStart` INTEGER, `gradientEnd` INTEGER,
`storyView` TEXT, `previewView` TEXT, PRIMARY KEY(`uuid`))"""
            )

            // The slug index is recreated because dropping the table removed it.
            execSQL("CREATE INDEX IF NOT EXISTS `index_StoryDb_slug` ON `StoryDb` (`slug`)")

            // Slides are identified by the autoincrementing roomId, so the key does not constrain
            // storyUuid or slideIndex. Button and text styling columns are nullable.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `StorySlideDb` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT,
`storyUuid` TEXT NOT NULL, `slideIndex` INTEGER NOT NULL, `slug` TEXT NOT NULL, `imageUrl` TEXT NOT NULL,
`delayMillis` INTEGER NOT NULL, `verticalGravity` INTEGER, `horizontalGravity` INTEGER, `title` TEXT,
`titleColor` INTEGER, `body` TEXT, `bodyColor` INTEGER, `orientationButtons` INTEGER NOT NULL,
`primaryButtonTitle` TEXT, `primaryButtonTitleColor` INTEGER, `primaryButtonBackgroundColor` INTEGER,
`primaryButtonDeeplink` TEXT, `secondaryButtonTitle` TEXT, `secondaryButtonTitleColor` INTEGER,
`secondaryButtonBackgroundColor` INTEGER, `secondaryButtonDeeplink` TEXT)"""
            )
        }
    }
}
