/*
 * Room data access for ShopDb. Rows flagged isTemporary are skipped by markAllStale and getAll,
 * while the lookups by id still return them. Other queries find which shops belong to catalogs and
 * which retailers named by shops have no fresh RetailerDb row.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.ShopDb
import dao.GenericDao
import okio.ByteString

@Dao
interface ShopDao : GenericDao<ShopDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<ShopDb>)
    
    @Query("DELETE FROM ShopDb")
    fun deleteAll()
    
    @Query("SELECT * FROM ShopDb WHERE isTemporary = 0")
    fun getAll(): List<ShopDb>
    
    @Query("SELECT * FROM ShopDb WHERE id IN (:ids)")
    fun getByIds(ids: List<ByteString>): List<ShopDb>
    
    @Query("SELECT * FROM ShopDb WHERE id = :id")
    fun getById(id: ByteString): ShopDb?
    
    @Query("SELECT id FROM ShopDb WHERE stale = 0 AND id IN (:ids)")
    fun findFreshIds(ids: List<ByteString>): List<ByteString>
    
    /**
     * Returns only ids with at least one link to an existing CatalogDb row; the stale flags of the
     * link and of the catalog are not checked.
     */
    @Query("SELECT DISTINCT shop.id FROM ShopDb shop INNER JOIN CatalogShopJoin catalog2shop ON catalog2shop.shopId = shop.id INNER JOIN CatalogDb catalog ON catalog.id = catalog2shop.catalogId WHERE shop.id IN (:ids)")
    fun findIdsInCatalogs(ids: List<ByteString>): List<ByteString>
    
    /**
     * Covers every shop, temporary ones included, whose retailer is absent or stale; DISTINCT
     * returns each retailer id once.
     */
    @Query("SELECT DISTINCT retailerId FROM ShopDb WHERE retailerId NOT IN (SELECT id FROM RetailerDb WHERE stale = 0)")
    fun findMissingRetailerIds(): List<ByteString>
    
    /**
     * Ids with no row are ignored.
     */
    @Query("UPDATE ShopDb SET stale = 0 WHERE id IN (:ids)")
    fun markFresh(ids: List<ByteString>)
    
    /**
     * Temporary shops keep their current stale value.
     */
    @Query("UPDATE ShopDb SET stale = 1 WHERE isTemporary = 0")
    fun markAllStale()
    
    /**
     * Counts the rows with this id; any result above 0 means the shop is stored.
     */
    @Query("SELECT COUNT(1) FROM ShopDb WHERE id = :id ")
    fun countById(id: ByteString): Int
}
