/*
 * Room database for miscellaneous local data, such as stories, badges, in-app messages and
 * favorites, at schema version 9. Room generates the subclass that implements each DAO getter.
 * Several entities are imported under alias names, which rename them only inside this file.
 */
package com.zennolix.android.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import converters.StringListConverter
import app.dao.BadgeDao
import app.dao.CatalogViewDao
import app.dao.DataSyncFavoriteDao
import app.dao.EmptyDao
import app.dao.InAppDao
import app.dao.RetailerViewDao
import app.dao.StoriesDao
import app.dao.StoryProgressDao
import app.dao.WebAppPoolMetricsDao
import app.db2.BadgeDb as BadgeEntity
import app.db2.DateRangeEntity
import app.db2.InAppDb as InAppMessageEntity
import app.db2.DataSyncLocalFavorite as LocalFavoriteEntity
import app.db2.RetailerViewDb as RetailerViewEntity
import app.db2.SessionConfig
import app.db2.StoryEntity
import app.db2.StoryPositionEntity
import app.db2.StoryPreviewEntity
import app.db2.StoryProgressEntity
import app.db2.StorySlideEntity
import app.db2.SubsRecord

/**
 * These entities define the tables; adding, removing or changing one requires raising version and
 * supplying a migration.
 */
@Database(
    entities = [
        SubsRecord::class,
        BadgeEntity::class,
        StoryEntity::class,
        StorySlideEntity::class,
        StoryProgressEntity::class,
        StoryPositionEntity::class,
        StoryPreviewEntity::class,
        LocalFavoriteEntity::class,
        SessionConfig::class,
        DateRangeEntity::class,
        RetailerViewEntity::class,
        InAppMessageEntity::class
    ],
    version = 9,
    exportSchema = true
)
/**
 * Converters from all three classes apply to every entity and DAO in this database, unlike the
 * content database, which uses only BinaryConverters.
 */
@TypeConverters(BinaryConverters::class, EnumOrdinalConverters::class, StringListConverter::class)
abstract class MiscDatabase : RoomDatabase() {
    abstract fun subsDao(): EmptyDao
    abstract fun storyDao(): StoriesDao
    abstract fun badgeDao(): BadgeDao
    abstract fun storyProgressDao(): StoryProgressDao
    abstract fun catalogViewDao(): CatalogViewDao
    abstract fun retailerViewDao(): RetailerViewDao
    abstract fun dataSyncLocalFavoriteDao(): DataSyncFavoriteDao
    abstract fun webAppPoolMetricsDao(): WebAppPoolMetricsDao
    abstract fun inAppDao(): InAppDao
}
