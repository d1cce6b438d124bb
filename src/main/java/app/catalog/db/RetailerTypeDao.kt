/*
 * Room data access for RetailerTypeDb: bulk inserts that replace rows on key conflict, deletion of
 * every row, and an unordered read of the full table.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.RetailerTypeDb
import dao.GenericDao

@Dao
interface RetailerTypeDao : GenericDao<RetailerTypeDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<RetailerTypeDb>)
    
    @Query("DELETE FROM RetailerTypeDb")
    fun deleteAll()
    
    @Query("SELECT * FROM RetailerTypeDb")
    fun getAll(): List<RetailerTypeDb>
}
