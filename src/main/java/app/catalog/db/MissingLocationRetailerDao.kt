/*
 * Room data access for MissingLocationRetailer: bulk inserts that replace rows on key conflict, a
 * full wipe, and removal of one row by its ByteString id.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.MissingLocationRetailer
import dao.GenericDao
import okio.ByteString

@Dao
interface MissingLocationRetailerDao : GenericDao<MissingLocationRetailer> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<MissingLocationRetailer>)
    
    @Query("DELETE FROM MissingLocationRetailer")
    fun deleteAll()
    
    /**
     * If no row matches, the table is left unchanged.
     */
    @Query("DELETE FROM MissingLocationRetailer WHERE id = :id")
    fun deleteById(id: ByteString)
}
