/*
 * Room data access for CompilationDb: bulk inserts that replace rows on key conflict, deletion of
 * every row, and an unordered read of the full table.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.CompilationDb
import dao.GenericDao

@Dao
interface CompilationDao : GenericDao<CompilationDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<CompilationDb>)
    
    @Query("DELETE FROM CompilationDb")
    fun deleteAll()
    
    @Query("SELECT * FROM CompilationDb")
    fun getAll(): List<CompilationDb>
}
