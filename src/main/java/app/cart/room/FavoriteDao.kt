/*
 * Room access to DataSyncFavoriteDb that declares three calls: wipe the table, replace-insert a
 * batch, and read every row.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dao.GenericDao
import local.db.DataSyncFavoriteDb

@Dao
interface FavoriteDao : GenericDao<DataSyncFavoriteDb> {
    @Query("DELETE FROM DataSyncFavoriteDb")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<DataSyncFavoriteDb>)

    @Query("SELECT * FROM DataSyncFavoriteDb")
    fun getAll(): List<DataSyncFavoriteDb>
}
