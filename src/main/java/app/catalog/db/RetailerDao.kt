/*
 * Room data access for RetailerDb with the stale-flag cycle: markAllStale flags every retailer,
 * markFresh clears the flag for the given ids, and deleteStale removes the rows that are still
 * flagged.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.RetailerDb
import dao.GenericDao
import okio.ByteString

@Dao
interface RetailerDao : GenericDao<RetailerDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<RetailerDb>)
    
    @Query("DELETE FROM RetailerDb WHERE stale = 1")
    fun deleteStale()
    
    @Query("DELETE FROM RetailerDb")
    fun deleteAll()
    
    @Query("SELECT * FROM RetailerDb")
    fun getAll(): List<RetailerDb>
    
    /**
     * Returns the subset of ids that exist and are fresh. Ids that are absent or stale are left
     * out, so comparing the result with the input shows which ones are lacking.
     */
    @Query("SELECT id FROM RetailerDb WHERE stale = 0 AND id IN (:ids)")
    fun findFreshIds(ids: List<ByteString>): List<ByteString>
    
    /**
     * Ids with no row are ignored.
     */
    @Query("UPDATE RetailerDb SET stale = 0 WHERE id IN (:ids)")
    fun markFresh(ids: List<ByteString>)
    
    @Query("UPDATE RetailerDb SET stale = 1")
    fun markAllStale()
}
