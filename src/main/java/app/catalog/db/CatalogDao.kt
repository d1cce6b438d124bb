/*
 * Room data access for CatalogDb with a stale flag: markAllStale flags every row so that
 * deleteStale can later remove the rows that are still flagged.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CatalogDb
import dao.GenericDao
import okio.ByteString

@Dao
interface CatalogDao : GenericDao<CatalogDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<CatalogDb>)
    
    @Query("DELETE FROM CatalogDb WHERE stale = 1")
    fun deleteStale()
    
    @Query("DELETE FROM CatalogDb")
    fun deleteAll()
    
    /**
     * Rows are grouped by retailer. Within one retailer, non-stale rows come first, and rows with
     * equal stale values are ordered with higher main values first.
     */
    @Query("SELECT * FROM CatalogDb ORDER BY retailerId, stale ASC, main DESC")
    fun getAll(): List<CatalogDb>
    
    @Query("SELECT * FROM CatalogDb WHERE retailerId=:retailerId")
    fun getByRetailer(retailerId: ByteString): List<CatalogDb>
    
    @Query("UPDATE CatalogDb SET stale = 1")
    fun markAllStale()
}
