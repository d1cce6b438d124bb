/*
 * Room DAO over BadgeDb rows grouped by an integer type, supporting a mark-and-sweep refresh. A
 * caller can run markStale, then insertAll, then deleteStale. Rows rewritten with stale = 0
 * survive the sweep, and the rest are removed.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db2.BadgeDb as BadgeEntity
import dao.GenericDao

@Dao
interface BadgeDao : GenericDao<BadgeEntity> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<BadgeEntity>)

    @Query("DELETE FROM BadgeDb WHERE type = :type AND stale = 1")
    fun deleteStale(type: Int)

    @Query("UPDATE BadgeDb SET stale = 1 WHERE type = :type")
    fun markStale(type: Int)

    /**
     * Only non-stale rows of the type are flagged, so rows waiting to be swept keep their viewed
     * value.
     */
    @Query("UPDATE BadgeDb SET viewed = 1 WHERE type = :type AND stale = 0")
    fun markViewed(type: Int)

    /**
     * Counts rows regardless of stale, so stale rows not yet deleted still add to the unviewed
     * count.
     */
    @Query("SELECT COUNT(1) FROM BadgeDb WHERE type = :type AND viewed = 0")
    fun countUnviewed(type: Int): Int

    @Query("SELECT uuid FROM BadgeDb WHERE type = :type AND viewed = 1")
    fun getViewedUuids(type: Int): List<String>
}
