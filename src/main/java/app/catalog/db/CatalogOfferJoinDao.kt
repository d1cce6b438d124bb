/*
 * Room data access for the catalog-to-offer link table, using the same stale-flag cycle as
 * CatalogDb: markAllStale, REPLACE inserts, then deleteStale.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CatalogOfferJoin
import dao.GenericDao

@Dao
interface CatalogOfferJoinDao : GenericDao<CatalogOfferJoin> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<CatalogOfferJoin>)
    
    @Query("DELETE FROM CatalogOfferJoin WHERE stale = 1")
    fun deleteStale()
    
    @Query("UPDATE CatalogOfferJoin SET stale = 1")
    fun markAllStale()
    
    @Query("DELETE FROM CatalogOfferJoin")
    fun deleteAll()
    
    /**
     * Removes links whose offerId no longer matches any OfferDb row, for example after OfferDao
     * has deleted offers.
     */
    @Query("DELETE FROM CatalogOfferJoin WHERE offerId NOT IN (SELECT id FROM OfferDb)")
    fun deleteOrphanOffers()
}
