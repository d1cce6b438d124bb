/*
 * Room access to CyraVikListDb rows. Lists are inserted, updated, deleted by RecordKey or wiped,
 * and read whole or as bare record ids.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import dao.GenericDao

@Dao
interface CyraVikListDao : GenericDao<CyraVikListDb> {
    @Query("DELETE FROM CyraVikListDb")
    fun deleteAll()

    /**
     * Removes only the list rows. Their items remain until CyraVikItemDao.deleteOrphans runs.
     */
    @Delete(entity = CyraVikListDb::class)
    fun deleteByKeys(keys: Iterable<RecordKey>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<CyraVikListDb>)

    @Update
    fun updateAll(items: Iterable<CyraVikListDb>)

    /**
     * Returns null when no list has this recordId.
     */
    @Query("SELECT * FROM CyraVikListDb WHERE recordId = :recordId LIMIT 1")
    fun findByRecordId(recordId: String): CyraVikListDb?

    @Query("SELECT * FROM CyraVikListDb")
    fun getAll(): List<CyraVikListDb>

    /**
     * Reads only the recordId column, skipping the other list fields.
     */
    @Query("SELECT recordId FROM CyraVikListDb")
    fun getRecordIds(): Array<String>
}
