/*
 * Room DAO for RetailerViewDb that reads all rows, clears the table, or prunes rows by age.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db2.RetailerViewDb as RetailerViewEntity
import dao.GenericDao

@Dao
interface RetailerViewDao : GenericDao<RetailerViewEntity> {
    @get:Query("SELECT * FROM RetailerViewDb")
    val all: List<RetailerViewEntity>

    @Query("DELETE FROM RetailerViewDb")
    fun deleteAll()

    /**
     * Deletes rows older than ttl relative to now. For example, now 5000 with ttl 1000 drops rows
     * stamped before 4000; the arguments must use the timestamp's unit.
     */
    @Query("DELETE FROM RetailerViewDb WHERE :now - timestamp > :ttl")
    fun deleteExpired(now: Long, ttl: Long)
}
