/*
 * Room data access for favourite retailers stored in the RetailerFavoriteDb table. When finding or
 * refreshing RetailerDb rows, its queries also count the retailers of favourite shops.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.RetailerDb
import app.db.RetailerFavoriteEntity
import dao.GenericDao
import okio.ByteString

@Dao
interface RetailerFavoriteDao : GenericDao<RetailerFavoriteEntity> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<RetailerFavoriteEntity>)
    
    @Query("DELETE FROM RetailerFavoriteDb")
    fun deleteAll()
    
    @Query("DELETE FROM RetailerFavoriteDb WHERE id = :id")
    fun deleteById(id: ByteString)
    
    /**
     * Returns full RetailerDb rows, so a favourite with no retailer row is left out.
     */
    @Query("SELECT * FROM RetailerDb WHERE id IN (SELECT id FROM RetailerFavoriteDb)")
    fun getAll(): List<RetailerDb>
    
    /**
     * Example: favourite retailer A and a favourite shop of retailer B, with only A fresh in
     * RetailerDb, yield B. UNION removes duplicate ids.
     */
    @Query("SELECT id FROM (SELECT id FROM RetailerFavoriteDb UNION SELECT DISTINCT retailerId FROM ShopFavoriteDb) WHERE id NOT IN (SELECT id FROM RetailerDb WHERE stale = 0)")
    fun findMissingRetailerIds(): List<ByteString>
    
    /**
     * Covers the same id set as findMissingRetailerIds and shields those rows from a later
     * RetailerDao.deleteStale.
     */
    @Query("UPDATE RetailerDb SET stale = 0 WHERE id IN (SELECT id FROM RetailerFavoriteDb UNION SELECT DISTINCT retailerId FROM ShopFavoriteDb)")
    fun markFavoriteRetailersFresh()
    
    @Query("SELECT COUNT(*) FROM RetailerFavoriteDb")
    fun getCount(): Int
}
