/*
 * Room data access for the catalog-to-shop link table, with the stale-flag cycle and cleanup of
 * links whose shop is gone or whose catalog is missing or stale. findActiveCatalogIds lists
 * catalogs that are still linked to favourite shops but have no fresh CatalogDb row.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CatalogShopJoin
import dao.GenericDao
import okio.ByteString

@Dao
interface CatalogShopJoinDao : GenericDao<CatalogShopJoin> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<CatalogShopJoin>)
    
    @Query("DELETE FROM CatalogShopJoin WHERE stale = 1")
    fun deleteStale()
    
    @Query("UPDATE CatalogShopJoin SET stale = 1")
    fun markAllStale()
    
    @Query("DELETE FROM CatalogShopJoin")
    fun deleteAll()
    
    @Query("DELETE FROM CatalogShopJoin WHERE shopId NOT IN (SELECT id FROM ShopDb)")
    fun deleteOrphanShops()
    
    /**
     * A link is also removed when its catalog exists only as a stale row, so the result is the
     * same whether this runs before or after CatalogDao.deleteStale.
     */
    @Query("DELETE FROM CatalogShopJoin WHERE catalogId NOT IN (SELECT id FROM CatalogDb WHERE stale = 0)")
    fun deleteOrphanCatalogs()
    
    // Yields 0 or 1: whether any catalog has at least one offer
    @Query("SELECT COUNT(1) FROM (SELECT * FROM CatalogDb catalog INNER JOIN CatalogOfferJoin catalog2offer ON catalog2offer.catalogId = catalog.id INNER JOIN OfferDb offer ON offer.id = catalog2offer.offerId LIMIT 1)")
    fun countCatalogOffers(): Int
    
    /**
     * Example: fresh links from two favourite shops to catalog C, where C has no CatalogDb row or
     * only a stale one, return C once.
     */
    @Query("SELECT DISTINCT catalogId FROM CatalogShopJoin WHERE stale = 0 AND shopId IN (SELECT id FROM ShopFavoriteDb) AND catalogId NOT IN (SELECT id FROM CatalogDb WHERE stale = 0)")
    fun findActiveCatalogIds(): List<ByteString>
}
