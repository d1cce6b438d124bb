/*
 * Room data access for the offer-to-compilation link table, using the stale-flag cycle shared by
 * the other link tables: markAllStale, REPLACE inserts, then deleteStale.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.OfferCompilationJoin
import dao.GenericDao

@Dao
interface OfferCompilationJoinDao : GenericDao<OfferCompilationJoin> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<OfferCompilationJoin>)
    
    @Query("DELETE FROM OfferCompilationJoin WHERE stale = 1")
    fun deleteStale()
    
    @Query("UPDATE OfferCompilationJoin SET stale = 1")
    fun markAllStale()
    
    @Query("DELETE FROM OfferCompilationJoin")
    fun deleteAll()
    
    /**
     * Drops links to offers that no longer exist in OfferDb.
     */
    @Query("DELETE FROM OfferCompilationJoin WHERE offerId NOT IN (SELECT id FROM OfferDb)")
    fun deleteOrphanOffers()
}
