/*
 * Moves the app database from schema 9 to 10. It creates three story tables and their indexes,
 * then adds an offer count to catalog covers and fills it from OfferDb.
 */
package com.zennolix.android.data.migration.room.split

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigrationFrom9To10 : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // StoryDb rows are keyed by (positionId, storyIndex), so each position holds one story per
        // index, while slides get their own autoincrement roomId and point back through positionId
        // and storyIndex.
        database.execSQL("CREATE TABLE IF NOT EXISTS `StoriesPosition` (`id` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `StoryDb` (`positionId` INTEGER NOT NULL, `storyIndex` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `slug` TEXT NOT NULL, `previewUrl` TEXT NOT NULL, `gradientStart` INTEGER, `gradientEnd` INTEGER, PRIMARY KEY(`positionId`, `storyIndex`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `StorySlideDb` (`roomId` INTEGER PRIMARY KEY AUTOINCREMENT, `positionId` INTEGER NOT NULL, `storyIndex` INTEGER NOT NULL, `slideIndex` INTEGER NOT NULL, `slug` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `delayMillis` INTEGER NOT NULL, `verticalGravity` INTEGER, `horizontalGravity` INTEGER, `title` TEXT, `titleColor` INTEGER, `body` TEXT, `bodyColor` INTEGER, `orientationButtons` INTEGER NOT NULL, `primaryButtonTitle` TEXT, `primaryButtonTitleColor` INTEGER, `primaryButtonBackgroundColor` INTEGER, `primaryButtonDeeplink` TEXT, `secondaryButtonTitle` TEXT, `secondaryButtonTitleColor` INTEGER, `secondaryButtonBackgroundColor` INTEGER, `secondaryButtonDeeplink` TEXT)")
        database.execSQL("CREATE INDEX `index_StoryDb_slug` ON `StoryDb` (`slug`)")
        database.execSQL("CREATE INDEX `index_StorySlideDb_positionId` ON `StorySlideDb` (`positionId`)")

        // A NOT NULL column added by ALTER TABLE needs a default, so every existing cover starts
        // at 0.
        database.execSQL("ALTER TABLE `CatalogCoverDb` ADD COLUMN `offerCount` INTEGER NOT NULL DEFAULT 0")
        // The subquery counts offers per retailer, for example three OfferDb rows with retailerId
        // 5 give offerCount 3, and the inner join skips covers whose retailer has no offers,
        // leaving them at 0.
        database.execSQL("INSERT OR REPLACE INTO CatalogCoverDb(retailerId, coverUrl, offerCount) SELECT offer.retailerId, cover.coverUrl, offer.offerCount FROM CatalogCoverDb cover INNER JOIN (SELECT retailerId, COUNT(id) offerCount FROM OfferDb GROUP BY retailerId) offer ON offer.retailerId = cover.retailerId")
    }
}
