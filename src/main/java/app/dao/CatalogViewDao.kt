/*
 * Room DAO that clears CatalogViewDb rows, either all at once or by age.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db2.DateRangeEntity
import dao.GenericDao

@Dao
interface CatalogViewDao : GenericDao<DateRangeEntity> {
    @Query("DELETE FROM CatalogViewDb")
    fun deleteAll()

    /**
     * A row is deleted when now minus its timestamp exceeds ttl. For example, now 1000 with ttl
     * 300 removes rows stamped before 700. Both arguments must use the timestamp column's unit.
     */
    @Query("DELETE FROM CatalogViewDb WHERE :now - timestamp > :ttl")
    fun deleteExpired(now: Long, ttl: Long)
}
