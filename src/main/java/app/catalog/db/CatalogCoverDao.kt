/*
 * Room data access for CatalogCover rows: bulk inserts that either replace or keep rows on key
 * conflict, a full wipe and read, and a per-retailer refresh of the stored offer count from
 * OfferDb.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CatalogCover
import dao.GenericDao
import okio.ByteString

@Dao
interface CatalogCoverDao : GenericDao<CatalogCover> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<CatalogCover>)
    
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllIgnore(models: Iterable<CatalogCover>)
    
    @Query("DELETE FROM CatalogCover")
    fun deleteAll()
    
    @Query("SELECT * FROM CatalogCover")
    fun getAll(): List<CatalogCover>
    
    /**
     * Example: with three OfferDb rows for this retailerId, every cover of that retailer gets
     * offerCount 3; with none, it gets 0.
     */
    @Query("UPDATE CatalogCover SET offerCount = (SELECT COUNT(id) FROM OfferDb WHERE retailerId = :retailerId) WHERE retailerId = :retailerId")
    fun updateOfferCounts(retailerId: ByteString)
}
