/*
 * Declares the Room database with seven entity tables at schema version 12. Room exports the
 * schema and generates the implementation. It exposes one DAO accessor per table group, and the
 * repository uses the list, item and entity DAOs.
 */
package com.zennolix.android.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.cart.room.CyraVikEntityDao
import app.cart.room.CyraVikItemDao
import app.cart.room.CyraVikListDao
import app.cart.room.FavoriteDao
import app.cart.room.IntermediateDao
import app.cart.room.LocationDao
import app.cart.room.PlainDao
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import local.db.CartIntermediateDb
import local.db.CyraVikEntityDb
import local.db.DataSyncFavoriteDb
import local.db.LocationDb
import local.db.SearchHistoryDb as SearchHistoryEntry

@Database(
    entities = [
        LocationDb::class,
        SearchHistoryEntry::class,
        CartIntermediateDb::class,
        DataSyncFavoriteDb::class,
        CyraVikListDb::class,
        CyraVikItemDb::class,
        CyraVikEntityDb::class
    ],
    version = 12,
    exportSchema = true
)
/**
 * BinaryConverters applies to every entity and DAO in this database.
 */
@TypeConverters(BinaryConverters::class)
abstract class UsrDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao
    abstract fun searchHistoryDao(): PlainDao
    abstract fun cartItemDao(): IntermediateDao
    abstract fun dataSyncFavoriteDao(): FavoriteDao

    /**
     * These three DAOs serve the list, item and entity tables, which the repository reads and
     * changes together.
     */
    abstract fun cyraVikListDao(): CyraVikListDao
    abstract fun cyraVikItemDao(): CyraVikItemDao
    abstract fun cyraVikEntityDao(): CyraVikEntityDao
}
