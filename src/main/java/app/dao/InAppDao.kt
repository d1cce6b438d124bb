/*
 * Room DAO for InAppDb rows: it reads all of them, flags every row as loaded, or deletes one row
 * by uuid.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.db2.InAppDb as InAppMessageEntity
import dao.GenericDao

@Dao
interface InAppDao : GenericDao<InAppMessageEntity> {
    @get:Query("SELECT * FROM InAppDb")
    val allItems: List<InAppMessageEntity>

    @Query("UPDATE InAppDb SET loaded = 1")
    fun markAllLoaded()

    /**
     * An unknown uuid matches no row, so nothing is deleted and no error is raised.
     */
    @Query("DELETE FROM InAppDb WHERE uuid = :itemId")
    fun deleteByUuid(itemId: String)
}
