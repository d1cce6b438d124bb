/*
 * Room data access for SegmentDb: bulk inserts that replace rows on key conflict, deletion of
 * every row, and an unordered read of the full table.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.SegmentDb
import dao.GenericDao

@Dao
interface SegmentDao : GenericDao<SegmentDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<SegmentDb>)
    
    @Query("DELETE FROM SegmentDb")
    fun deleteAll()
    
    @Query("SELECT * FROM SegmentDb")
    fun getAll(): List<SegmentDb>
}
