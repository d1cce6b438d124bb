/*
 * Room data access for CyraVikEntityDb rows. Entities are looked up by recordId together with
 * entityType, written in batches with replace-on-conflict, and pruned once no item refers to them.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import dao.GenericDao
import local.db.CyraVikEntityDb

@Dao
interface CyraVikEntityDao : GenericDao<CyraVikEntityDb> {
    @Query("DELETE FROM CyraVikEntityDb")
    fun deleteAll()

    /**
     * An entity survives only if some CyraVikItemDb row matches it on both entityId and
     * entityType. Items are pruned in CyraVikItemDao.deleteOrphans, so running that first lets
     * this call catch the entities those items left behind.
     */
    @Query("DELETE FROM CyraVikEntityDb WHERE oid NOT IN (SELECT DISTINCT entity.oid FROM CyraVikEntityDb entity INNER JOIN CyraVikItemDb item ON item.entityId = entity.recordId AND item.entityType = entity.entityType)")
    fun deleteOrphans()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<CyraVikEntityDb>)

    @Update
    fun updateAll(items: Iterable<CyraVikEntityDb>)

    /**
     * Returns null when no row has this recordId and entityType pair.
     */
    @Query("SELECT * FROM CyraVikEntityDb WHERE recordId = :recordId AND entityType = :entityType LIMIT 1")
    fun findByRecord(recordId: String, entityType: String): CyraVikEntityDb?

    @Query("SELECT * FROM CyraVikEntityDb")
    fun getAll(): List<CyraVikEntityDb>
}
