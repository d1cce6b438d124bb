/*
 * Room access to CyraVikItemDb rows, each linking a list (listId) to an entity (entityId plus
 * entityType). Besides batch insert, update and wipe, it deletes by RecordKey and prunes items
 * whose list no longer exists. It also reads items joined with their entity's recordId, meta and
 * data as CyraVikItemDto.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import dao.GenericDao

@Dao
interface CyraVikItemDao : GenericDao<CyraVikItemDb> {
    @Query("DELETE FROM CyraVikItemDb")
    fun deleteAll()

    /**
     * Room matches each RecordKey's recordId against CyraVikItemDb and deletes that row. A key
     * with no matching row changes nothing.
     */
    @Delete(entity = CyraVikItemDb::class)
    fun deleteByKeys(keys: Iterable<RecordKey>)

    /**
     * Removes items whose listId names no CyraVikListDb row, such as items left after
     * CyraVikListDao.deleteByKeys. Orphaned entities are left for CyraVikEntityDao.deleteOrphans,
     * which should run after this.
     */
    @Query("DELETE FROM CyraVikItemDb WHERE listId NOT IN (SELECT recordId FROM CyraVikListDb)")
    fun deleteOrphans()

    /**
     * On a key clash, REPLACE deletes the existing row and inserts the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<CyraVikItemDb>)

    @Update
    fun updateAll(items: Iterable<CyraVikItemDb>)

    /**
     * Returns null when no item has this recordId.
     */
    @Query("SELECT * FROM CyraVikItemDb WHERE recordId = :recordId LIMIT 1")
    fun findByRecordId(recordId: String): CyraVikItemDb?

    @Query("SELECT item.*, entity.recordId entity_recordId, entity.meta entity_meta, entity.data entity_data FROM CyraVikItemDb item INNER JOIN CyraVikEntityDb entity on entity.recordId = item.entityId AND entity.entityType = item.entityType")
    fun findAllItemDtos(): List<CyraVikItemDto>

    /**
     * The inner join skips items with no matching entity and joins on recordId and entityType.
     * The entity_ aliases must match the DTO's column names.
     */
    @Query("SELECT item.*, entity.recordId entity_recordId, entity.meta entity_meta, entity.data entity_data FROM CyraVikItemDb item INNER JOIN CyraVikEntityDb entity on entity.recordId = item.entityId AND entity.entityType = item.entityType WHERE item.listId = :listId")
    fun findItemDtosByList(listId: String): List<CyraVikItemDto>

    /**
     * Returns raw item rows, including those whose entity is missing, unlike the joined DTO
     * queries.
     */
    @Query("SELECT * FROM CyraVikItemDb")
    fun getAll(): List<CyraVikItemDb>
}
