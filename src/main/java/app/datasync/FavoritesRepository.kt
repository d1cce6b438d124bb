/*
 * Keeps two copies of the favorite shops and retailers and converts them to and from
 * DatabaseSnapshot. The local copy lives in miscDb, with its revision and sync timestamp in prefs.
 * The user copy lives in usrDb, and each of its rows carries a revision. Shops map shop id to
 * retailer id, and a retailer favorite is a row with an empty shop id. Full saves replace a table
 * inside one transaction; applyDiff and applyChange update rows one at a time.
 */
package app.datasync

import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.data.room.UsrDatabase
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.uuidToString
import app.cart.room.FavoriteDao
import local.db.DataSyncFavoriteDb
import app.favorites.FavoritesDiff
import app.favorites.FavoritesSync
import app.dao.DataSyncFavoriteDao
import app.db2.DataSyncLocalFavorite as LocalFavoriteEntity

class FavoritesRepository(
    private val miscDb: MiscDatabase,
    private val usrDb: UsrDatabase,
    private val prefs: Prefs
) {
    /**
     * favoriteDao works on usrDb and localFavoriteDao on miscDb; each transaction below opens the
     * writable database of the same Room database whose DAO it calls.
     */
    private val favoriteDao: FavoriteDao = usrDb.dataSyncFavoriteDao()
    private val localFavoriteDao: DataSyncFavoriteDao = miscDb.dataSyncLocalFavoriteDao()

    /**
     * Zeroing favoriteRevision makes getLocalFavorites return an empty snapshot, and emptying
     * favoriteDao does the same for getUsrFavorites, until new data is saved.
     */
    fun clearAll() {
        favoriteDao.deleteAll()
        localFavoriteDao.deleteAll()
        prefs.favoriteRevision = 0
        prefs.favoriteSyncTimestamp = 0
    }

    /**
     * Stored rows are returned only when favoriteRevision and favoriteSyncTimestamp are both
     * non-zero; if either is 0 the result is an empty snapshot with revision and timestamp 0, even
     * if rows exist.
     */
    fun getLocalFavorites(): DatabaseSnapshot {
        prefs.favoriteRevision.takeIf { it != 0L }?.let {
            prefs.favoriteSyncTimestamp.takeIf { it != 0L }?.let {
                val retailers = HashSet<String>()
                val shops = HashMap<String, String>()

                // An entry without a shop id is a favorite retailer
                localFavoriteDao.getAll().forEach {
                    // For example, a row with shop s1 and retailer r1 adds s1 to r1 in shops, and
                    // a row with only retailer r2 adds r2 to retailers.
                    if (!it.shopId.isEmpty()) {
                        shops[it.shopId] = it.retailerId
                    } else {
                        retailers.add(it.retailerId)
                    }
                }

                return DatabaseSnapshot(prefs.favoriteRevision, prefs.favoriteSyncTimestamp, retailers, shops)
            }
        }
        return DatabaseSnapshot(0, 0, emptySet(), emptyMap())
    }

    /**
     * No rows, or no empty entry with a non-zero edit time, gives an empty snapshot with revision
     * 0 and the current favoriteSyncTimestamp. Otherwise the result takes favoriteRevision and
     * favoriteEditTimestamp from prefs, not the edit time found in the rows.
     */
    fun getUsrFavorites(): DatabaseSnapshot {
        val dbFavorites = favoriteDao.getAll()

        if (dbFavorites.isEmpty()) {
            return DatabaseSnapshot(0, prefs.favoriteSyncTimestamp, emptySet(), emptyMap())
        }

        // Each stays null until its first matching row and falls back to emptySet or emptyMap at
        // the end.
        var retailers: HashSet<String>? = null
        var shops: HashMap<String, String>? = null

        var editTimestamp: Long = 0

        // The empty entry only carries the time of the last edit
        dbFavorites.forEach {
            // If several empty entries exist, the last one in getAll order sets editTimestamp.
            if (it.isEmpty) {
                editTimestamp = it.editTimestamp
            } else if (it.isRetailerOnly) {
                retailers = retailers ?: HashSet<String>()
                retailers!!.add(it.retailerId)
            } else {
                shops = shops ?: HashMap<String, String>()
                shops!!.put(it.shopId, it.retailerId)
            }
        }

        if (editTimestamp == 0L) {
            return DatabaseSnapshot(0, prefs.favoriteSyncTimestamp, emptySet(), emptyMap())
        }

        return DatabaseSnapshot(prefs.favoriteRevision, prefs.favoriteEditTimestamp, retailers ?: emptySet(), shops ?: emptyMap())
    }

    /**
     * Converts domain objects to string ids; associateBy keeps the last shop when two share an id.
     * The revision and timestamp are read from prefs unchanged.
     */
    fun createFavorites(favoriteShops: List<Shop>, favoriteRetailers: List<Retailer>): DatabaseSnapshot {
        val shops = favoriteShops.associateBy({ it.id.uuidToString() }, { it.retailer.id.uuidToString() })

        val retailers = HashSet<String>()
        favoriteRetailers.forEach {
            retailers.add(it.id.uuidToString())
        }

        return DatabaseSnapshot(prefs.favoriteRevision, prefs.favoriteEditTimestamp, retailers, shops)
    }

    /**
     * Deleting and inserting inside one transaction means a failure rolls back to the old rows.
     * Prefs are written only after the transaction ends, so they stay unchanged if an insert
     * throws.
     */
    fun saveLocalFavorites(favorites: DatabaseSnapshot, revision: Long, timestamp: Long) {
        val retailers = favorites.retailers.map { LocalFavoriteEntity("", it) }
        val shops = favorites.shops.map { LocalFavoriteEntity(it.key, it.value) }

        with(miscDb) {
            with(openHelper.writableDatabase) {
                // With write-ahead logging, a non-exclusive transaction is used; otherwise a
                // standard exclusive one is begun.
                if (isWriteAheadLoggingEnabled) {
                    beginTransactionNonExclusive()
                } else {
                    beginTransaction()
                }

                try {
                    with(localFavoriteDao) {
                        deleteAll()
                        insertAll(retailers)
                        insertAll(shops)
                    }

                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
        }

        with(prefs) {
            favoriteRevision = revision
            favoriteSyncTimestamp = timestamp
        }
    }

    /**
     * Replaces the user copy and stamps every inserted row with the given revision; unlike
     * saveLocalFavorites, prefs are not touched.
     */
    fun saveUsrFavorites(favorites: DatabaseSnapshot, revision: Long) {
        with(usrDb) {
            with(openHelper.writableDatabase) {
                if (isWriteAheadLoggingEnabled) {
                    beginTransactionNonExclusive()
                } else {
                    beginTransaction()
                }

                try {
                    val shops = favorites.shops.map { DataSyncFavoriteDb(it.key, it.value, revision) }
                    val retailers = favorites.retailers.map { DataSyncFavoriteDb("", it, revision) }

                    with(favoriteDao) {
                        deleteAll()
                        insert(DataSyncFavoriteDb(revision))
                        insertAll(shops)
                        insertAll(retailers)
                    }

                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
        }
    }

    /**
     * Removals run before additions, so a shop listed both as removed and as added ends up stored.
     * Prefs are then set as in saveLocalFavorites.
     */
    fun applyDiff(diff: FavoritesDiff, revision: Long, timestamp: Long) {
        with(localFavoriteDao) {
            diff.removedShops.forEach {
                delete(LocalFavoriteEntity(it.key, it.value))
            }
            diff.removedRetailers.forEach {
                delete(LocalFavoriteEntity("", it))
            }
            diff.addedShops.forEach {
                insert(LocalFavoriteEntity(it.key, it.value))
            }
            diff.addedRetailers.forEach {
                insert(LocalFavoriteEntity("", it))
            }
        }

        with(prefs) {
            favoriteRevision = revision
            favoriteSyncTimestamp = timestamp
        }
    }

    /**
     * Inserts a DataSyncFavoriteDb(revision) row, then applies each non-null add or remove field
     * and every shop in removeShops, all in one transaction so that a failing step leaves the user
     * copy unchanged.
     */
    fun applyChange(change: FavoritesSync.FavoritesChange, revision: Long) {
        with(usrDb) {
            with(openHelper.writableDatabase) {
                if (isWriteAheadLoggingEnabled) {
                    beginTransactionNonExclusive()
                } else {
                    beginTransaction()
                }

                try {
                    favoriteDao.insert(DataSyncFavoriteDb(revision))
                    change.addShop?.let { favoriteDao.insert(DataSyncFavoriteDb(it, revision)) }
                    change.addRetailer?.let { favoriteDao.insert(DataSyncFavoriteDb(it, revision)) }
                    change.removeRetailer?.let { favoriteDao.delete(DataSyncFavoriteDb(it, revision)) }
                    change.removeShops.forEach {
                        favoriteDao.delete(DataSyncFavoriteDb(it, revision))
                    }

                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
            }
        }
    }
}
