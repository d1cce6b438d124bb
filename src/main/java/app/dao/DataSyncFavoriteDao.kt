/*
 * Room DAO for the DataSyncLocalFavorite table that reads every row, wipes the table or
 * bulk-inserts rows. Calling deleteAll then insertAll swaps in a whole new set.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db2.DataSyncLocalFavorite as LocalFavoriteEntity
import dao.GenericDao

@Dao
interface DataSyncFavoriteDao : GenericDao<LocalFavoriteEntity> {
    @Query("DELETE FROM DataSyncLocalFavorite")
    fun deleteAll()

    /**
     * With REPLACE, a row sharing a primary key with an existing or earlier row in the batch
     * overwrites it, so the last one wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<LocalFavoriteEntity>)

    @Query("SELECT * FROM DataSyncLocalFavorite")
    fun getAll(): List<LocalFavoriteEntity>
}
