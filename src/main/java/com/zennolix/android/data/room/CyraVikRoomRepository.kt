/*
 * Stores lists, items and their entities in three Room tables, and puts every database access
 * behind one read-write lock. Reads take the read lock and query the DAOs directly. Writes take
 * the write lock, and changes that touch several tables run in one database transaction, so they
 * commit or roll back together. Creation maps the DTOs to rows through the entity mapper and then
 * inserts them. Updates load each stored row, merge in the changed fields and write the rows back
 * in one call, after every id has been checked.
 */
package com.zennolix.android.data.room

import androidx.annotation.WorkerThread
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cart.room.RecordKey
import app.cart5.CyraVikEntityMapper
import app.cart5.CyraVikSnapshot
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikEntityUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import com.zennolix.android.dto.cart.own.CyraVikItemFilterDto
import com.zennolix.android.dto.cart.own.CyraVikItemUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikListCreateDto
import com.zennolix.android.dto.cart.own.CyraVikListUpdateDto
import local.db.CyraVikEntityDb
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

@WorkerThread
class CyraVikRoomRepository(db: UsrDatabase, createDelegate: CyraVikEntityMapper) : CyraVikRepository {
    private val database = db
    private val entityFactory = createDelegate
    /**
     * Shared by all readers and writers, so readers never see the state between two steps of a
     * write.
     */
    private val lock = ReentrantReadWriteLock()

    private val listDao = db.cyraVikListDao()
    private val itemDao = db.cyraVikItemDao()
    private val entityDao = db.cyraVikEntityDao()

    /**
     * The getter reads all three tables under one read lock, so they match each other. The setter
     * wipes all three tables and inserts the snapshot in one transaction, so a failing insert also
     * undoes the deletes.
     */
    override var observer: CyraVikSnapshot
        get() {
            lock.read {
                return CyraVikSnapshot(
                    lists = listDao.getAll(),
                    items = itemDao.getAll(),
                    entities = entityDao.getAll()
                )
            }
        }
        set(snapshot) {
            lock.write {
                database.withTransaction {
                    listDao.deleteAll()
                    itemDao.deleteAll()
                    entityDao.deleteAll()

                    // Empty maps are skipped, so an empty snapshot leaves all three tables
                    // cleared.
                    if (snapshot.lists.isNotEmpty()) listDao.insertAll(snapshot.lists.values)
                    if (snapshot.items.isNotEmpty()) itemDao.insertAll(snapshot.items.values)
                    if (snapshot.entities.isNotEmpty()) entityDao.insertAll(snapshot.entities.values)
                }
            }
        }

    override fun getLists(): List<CyraVikListDb> {
        lock.read {
            return listDao.getAll()
        }
    }

    override fun deleteLists(recordIds: Collection<String>) {
        // Empty input returns without taking the lock or opening a transaction.
        if (recordIds.isEmpty()) return
        lock.write {
            val keys = recordIds.toKeys()
            database.withTransaction {
                listDao.deleteByKeys(keys)
                // Both orphan cleanups run after the list deletion in the same transaction, so
                // they see the removed lists and all three steps commit or roll back together.
                itemDao.deleteOrphans()
                entityDao.deleteOrphans()
            }
        }
    }

    override fun createLists(listsToCreate: Collection<CyraVikListCreateDto>): List<CyraVikListDb> {
        if (listsToCreate.isEmpty()) return emptyList()
        // The mapping runs before the write lock is taken, and the same row objects are inserted
        // and returned.
        val lists = ArrayList<CyraVikListDb>(listsToCreate.size)
        listsToCreate.mapTo(lists) {
            entityFactory.toListDb(it)
        }

        lock.write {
            listDao.insertAll(lists)
            return lists
        }
    }

    override fun updateLists(listsToUpdate: Collection<CyraVikListUpdateDto>) {
        if (listsToUpdate.isEmpty()) return
        lock.write {
            val updatedLists = ArrayList<CyraVikListDb>(listsToUpdate.size)
            for (updatedList in listsToUpdate) {
                // A missing id throws before anything is written, so one bad id leaves every list
                // unchanged.
                val existingList = listDao.findByRecordId(updatedList.recordId)
                    ?: throw CyraVikRepository.RecordNotFoundException(updatedList.recordId)
                // A DTO whose fields are both null is skipped. A null field keeps its stored
                // value: for example, name "A" with attrs null renames the list and keeps the old
                // attrs.
                if (updatedList.name != null || updatedList.attrs != null) {
                    updatedLists += existingList.copy(
                        name = updatedList.name ?: existingList.name,
                        attrs = updatedList.attrs ?: existingList.attrs
                    )
                }
            }
            listDao.updateAll(updatedLists)
        }
    }

    override fun getItems(filter: CyraVikItemFilterDto?): List<CyraVikItemDto> {
        lock.read {
            // A null filter or a null listId returns the items of all lists.
            val listId = filter?.listId
            return when {
                listId == null -> itemDao.findAllItemDtos()
                else -> itemDao.findItemDtosByList(listId)
            }
        }
    }

    override fun createItems(itemsToCreate: Collection<CyraVikItemCreateDto>): List<CyraVikItemDto> {
        if (itemsToCreate.isEmpty()) return emptyList()
        val items = ArrayList<CyraVikItemDb>(itemsToCreate.size)
        val result = ArrayList<CyraVikItemDto>(itemsToCreate.size)
        val entities = ArrayList<CyraVikEntityDb>(itemsToCreate.size)

        lock.withWriteLock {
            // All list ids are fetched once, and every item is checked before any insert, so one
            // unknown listId aborts the whole batch.
            val listRecordIds = listDao.getRecordIds()
            for (item in itemsToCreate) {
                if (item.listId !in listRecordIds) {
                    throw CyraVikRepository.RecordNotFoundException(item.listId)
                }
                val itemDb = entityFactory.toItemDb(item)
                items += itemDb
                // The entity row is built from the item's embedded entity and from the item's
                // entityType.
                entities += CyraVikEntityDb(item.entity.recordId, item.entityType, item.entity.meta, item.entity.data)
                // The result pairs the mapped row with the caller's entity DTO, without reading
                // back from the database.
                result += CyraVikItemDto(itemDb = itemDb, entityDto = item.entity)
            }
            database.withTransaction {
                itemDao.insertAll(items)
                entityDao.insertAll(entities)
            }
            return result
        }
    }

    override fun updateItems(itemsToUpdate: Collection<CyraVikItemUpdateDto>) {
        if (itemsToUpdate.isEmpty()) return
        val updatedItems = ArrayList<CyraVikItemDb>(itemsToUpdate.size)
        lock.withWriteLock {
            for (item in itemsToUpdate) {
                // Only attrs is replaced; every other column keeps its stored value. As in
                // updateLists, any missing id aborts the batch before the write.
                val exist = itemDao.findByRecordId(item.recordId)?.copy(attrs = item.attrs)
                    ?: throw CyraVikRepository.RecordNotFoundException(item.recordId)
                updatedItems += exist
            }
            itemDao.updateAll(updatedItems)
        }
    }

    override fun deleteItems(recordIds: Collection<String>) {
        if (recordIds.isEmpty()) return
        lock.withWriteLock {
            val keys = recordIds.toKeys()
            database.withTransaction {
                // Entity orphans are cleaned up in the same transaction as the item deletion, so
                // both steps succeed or fail together.
                itemDao.deleteByKeys(keys)
                entityDao.deleteOrphans()
            }
        }
    }

    override fun updateEntities(entitiesToUpdate: Collection<CyraVikEntityUpdateDto>) {
        if (entitiesToUpdate.isEmpty()) return
        val entities = ArrayList<CyraVikEntityDb>(entitiesToUpdate.size)
        lock.withWriteLock {
            for (entity in entitiesToUpdate) {
                // The lookup uses both the id and the entityType, so an id stored under a
                // different type counts as not found.
                val exist = entityDao.findByRecord(entity.recordId, entity.entityType) ?: throw CyraVikRepository.RecordNotFoundException(entity.recordId)
                // Data is always replaced; meta is replaced only when the update supplies one.
                entities += exist.copy(data = entity.data, meta = entity.meta ?: exist.meta)
            }
            entityDao.updateAll(entities)
        }
    }

    override fun clear() {
        lock.withWriteLock {
            listDao.deleteAll()
            itemDao.deleteAll()
            entityDao.deleteAll()
        }
    }

    /**
     * ReentrantReadWriteLock cannot upgrade a read hold to a write hold, so a thread holding only
     * read locks first releases them all. For example, readHoldCount 2 with writeHoldCount 0
     * unlocks the read lock twice, then locks the write lock. When the thread already holds the
     * write lock, holdCount is 0 and the write lock is simply re-entered.
     */
    private inline fun <T> ReentrantReadWriteLock.withWriteLock(block: () -> T): T {
        val r = readLock()
        val w = writeLock()

        val holdCount = when {
            writeHoldCount == 0 -> readHoldCount
            else -> 0
        }
        repeat(holdCount) { r.unlock() }
        w.lock()
        try {
            return block()
        } finally {
            // The read holds are taken back before the write lock is released, because downgrading
            // from write to read is allowed. The caller then leaves with the same read holds it
            // came in with.
            repeat(holdCount) { r.lock() }
            w.unlock()
        }
    }

    // Runs the block in a transaction; non-exclusive when write-ahead logging is enabled.
    private inline fun <T> UsrDatabase.withTransaction(block: (SupportSQLiteDatabase) -> T): T {
        val db = openHelper.writableDatabase
        if (db.isWriteAheadLoggingEnabled) {
            db.beginTransactionNonExclusive()
        } else {
            db.beginTransaction()
        }
        try {
            val result = block(db)
            // This is reached only if the block returns normally. If the block throws,
            // endTransaction rolls the transaction back.
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Each id is wrapped in a RecordKey, and empty input gives an empty list.
     */
    private fun Collection<String>.toKeys(): Collection<RecordKey> {
        return if (this.isEmpty()) {
            emptyList()
        } else if (this.size == 1) {
            listOf(RecordKey(this.first()))
        } else {
            map { RecordKey(it) }
        }
    }
}
