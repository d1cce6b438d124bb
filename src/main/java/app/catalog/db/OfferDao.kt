/*
 * Room data access for OfferDb. Offers are inserted with REPLACE and are removed when no fresh
 * compilation or catalog link points to them, or when they have ended; single offers are read back
 * as OfferTransientDb.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.OfferDb
import app.db.OfferTransientDb
import dao.GenericDao
import okio.ByteString

@Dao
interface OfferDao : GenericDao<OfferDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<OfferDb>)
    
    /**
     * An offer survives only if a non-stale row in OfferCompilationJoin or CatalogOfferJoin names
     * it, so both link tables must be refreshed before this runs.
     */
    @Query("DELETE FROM OfferDb WHERE id NOT IN " +
            "(SELECT DISTINCT offerId FROM OfferCompilationJoin compilation2offer WHERE compilation2offer.stale = 0 " +
            "UNION SELECT DISTINCT offerId FROM CatalogOfferJoin catalog2offer WHERE catalog2offer.stale = 0)")
    fun deleteUnreferenced()
    
    /**
     * now is bound as a String, so this follows time order only if dateEnd holds text in a format
     * that sorts chronologically.
     */
    @Query("DELETE FROM OfferDb WHERE dateEnd < :now")
    fun deleteExpiredBefore(now: String)
    
    @Query("DELETE FROM OfferDb")
    fun deleteAll()
    
    @Query("SELECT * FROM OfferDb WHERE id = :id")
    fun getById(id: ByteString): OfferTransientDb?
}
