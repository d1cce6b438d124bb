/*
 * Reconciles the local CyraVik store, read through the repository's observer snapshot, with the
 * record collections of a UserDatabase. sync reads both sides and computes a SyncState under the
 * chosen strategy without writing anything. applyLocal and applyRemote then write the two halves
 * of that state, and each returns early when its half is null. Lists, items and entities move as
 * three parallel maps through LocalChanges, RemoteChanges and CyraVikSnapshot. Those maps are
 * keyed by record id, or by a pair for entities. A database record missing any required string
 * field is dropped, and the read goes on.
 */
package app.cyravik

import android.util.Log
import androidx.annotation.WorkerThread
import app.cart4.CartSyncManager
import app.cart5.CyraVikSnapshot
import app.datasync.UserDatabase
import app.util.CrashLogger
import app.util.editRecord
import app.util.getStringField
import app.util.pairComparator
import app.util.removeRecord
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import datasync.data.DataRecord
import local.db.CyraVikEntityDb

/**
 * The repository is both the source of the local snapshot and the target of the local result,
 * through its observer property.
 */
class CyraVikSync(
    private val repository: CyraVikRepository
) {

    /**
     * Collection name under which list records are read and written; items use itemType, while
     * each entity lives in a collection named by its own entity type string.
     */
    private val listType = "list"

    private val itemType = "item"

    /**
     * Accumulates the snapshot to be written locally; every map replaces by key, so a later put
     * for the same key wins.
     */
    private class LocalChanges {
        val lists = HashMap<String, CyraVikListDb>()
        val items = HashMap<String, CyraVikItemDb>()
        val entities = HashMap<Pair<String, String>, CyraVikEntityDb>()

        /**
         * Builds a new snapshot from copies of the given snapshot's maps with this object's
         * entries laid over them, so on a shared key this object's value wins; neither input map
         * is modified.
         */
        fun mergeWith(snapshot: CyraVikSnapshot): CyraVikSnapshot {
            return CyraVikSnapshot(
                lists = HashMap(snapshot.lists).apply { putAll(lists) },
                items = HashMap(snapshot.items).apply { putAll(items) },
                entities = HashMap(snapshot.entities).apply { putAll(entities) }
            )
        }

        /**
         * Discards whatever was collected before and takes the snapshot's three maps as the new
         * contents.
         */
        fun resetTo(snapshot: CyraVikSnapshot) {
            lists.clear()
            lists.putAll(snapshot.lists)
            items.clear()
            items.putAll(snapshot.items)
            entities.clear()
            entities.putAll(snapshot.entities)
        }

        fun isEmpty(): Boolean {
            return lists.isEmpty() && items.isEmpty() && entities.isEmpty()
        }
    }

    /**
     * Set and remove collections for the database side; applyRemote runs every removal before any
     * set, so a key present in both ends up written with the set value.
     */
    class RemoteChanges {
        val setLists = HashMap<String, CyraVikListDb>()
        val setItems = HashMap<String, CyraVikItemDb>()
        val setEntities = HashMap<Pair<String, String>, CyraVikEntityDb>()
        val removeLists = HashSet<String>()
        val removeItems = HashSet<String>()
        val removeEntities = HashSet<Pair<String, String>>()

        fun isEmpty(): Boolean {
            return setLists.isEmpty() && setItems.isEmpty() && setEntities.isEmpty() &&
                    removeLists.isEmpty() && removeItems.isEmpty() && removeEntities.isEmpty()
        }

        /**
         * Replaces all three removal sets with every key of the snapshot; for example a snapshot
         * holding lists a and b yields removeLists {a, b}.
         */
        fun markRemovals(snapshot: CyraVikSnapshot) {
            removeLists.apply {
                clear()
                addAll(snapshot.lists.keys)
            }
            removeItems.apply {
                clear()
                addAll(snapshot.items.keys)
            }
            removeEntities.apply {
                clear()
                addAll(snapshot.entities.keys)
            }
        }

        /**
         * Replaces all three set maps with the snapshot's contents, discarding earlier entries.
         */
        fun applySnapshot(snapshot: CyraVikSnapshot) {
            setLists.clear()
            setLists.putAll(snapshot.lists)
            setItems.clear()
            setItems.putAll(snapshot.items)
            setEntities.clear()
            setEntities.putAll(snapshot.entities)
        }

        /**
         * Keys are sorted, pairs through pairComparator, so equal contents log the same text
         * whatever the hash order; entity keys print as first.second.
         */
        override fun toString(): String {
            return "RemoteChanges(\n" +
                    "\tset lists=[${setLists.keys.sorted().joinTo(StringBuilder())}]" +
                    ", items=[${setItems.keys.sorted().joinTo(StringBuilder())}]" +
                    ", entities=[${setEntities.keys.sortedWith(pairComparator()).joinTo(StringBuilder(), transform = { "${it.first}.${it.second}" })}]" +
                    "\n\tremove lists=[${removeLists.sorted().joinTo(StringBuilder())}]" +
                    ", items=[${removeItems.sorted().joinTo(StringBuilder())}]" +
                    ", entities=[${removeEntities.sortedWith(pairComparator()).joinTo(StringBuilder(), transform = { "${it.first}.${it.second}" })}" +
                    "\n)"
        }
    }

    /**
     * A null remoteChanges or localSnapshot means that side needs no write, and the matching apply
     * method returns at once.
     */
    class SyncState(
        val remoteChanges: RemoteChanges?,
        val localSnapshot: CyraVikSnapshot?
    )

    /**
     * Returns null when meta or data is missing, so the caller skips the record; the entity type
     * comes from the collection the record was read from, not from a record field.
     */
    private fun toEntity(record: DataRecord, entityType: String): CyraVikEntityDb? {
        val recordId = record.recordId
        val meta = record.getStringField("meta") ?: return null
        val data = record.getStringField("data") ?: return null
        return CyraVikEntityDb(recordId, entityType, meta, data)
    }

    /**
     * All four string fields plus attrs are required; a record lacking any one of them yields null
     * and is skipped.
     */
    private fun toItem(record: DataRecord): CyraVikItemDb? {
        val recordId = record.recordId
        val attrs = record.getStringField("attrs") ?: return null
        val listId = record.getStringField("listId") ?: return null
        val entityId = record.getStringField("entityId") ?: return null
        val entityType = record.getStringField("entityType") ?: return null
        return CyraVikItemDb(recordId, listId, entityId, entityType, attrs)
    }

    /**
     * Both attrs and name are required; either one missing yields null.
     */
    private fun toList(record: DataRecord): CyraVikListDb? {
        val recordId = record.recordId
        val attrs = record.getStringField("attrs") ?: return null
        val name = record.getStringField("name") ?: return null
        return CyraVikListDb(recordId, attrs, name)
    }

    /**
     * Lists and items are read first because the set of entity collections to read is derived from
     * the items' entityType values.
     */
    private fun readSnapshot(database: UserDatabase): CyraVikSnapshot {
        val lists = ArrayList<CyraVikListDb>()
        for (record in database.getRecords(listType)) {
            val db = toList(record)
            if (db != null) lists.add(db)
        }

        val items = ArrayList<CyraVikItemDb>()
        for (record in database.getRecords(itemType)) {
            val db = toItem(record)
            if (db != null) items.add(db)
        }

        // A set, so each entity collection is read once however many items share its type;
        // entities in a collection that no readable item names are never read.
        val entityTypes = HashSet<String>()
        for (item in items) {
            entityTypes.add(item.entityType)
        }

        // Entities are stored in collections named after their entity type.
        val entities = ArrayList<CyraVikEntityDb>()
        for (entityType in entityTypes) {
            val collection = ArrayList<CyraVikEntityDb>()
            for (record in database.getRecords(entityType)) {
                val entity = toEntity(record, entityType)
                if (entity != null) {
                    collection.add(entity)
                }
            }
            entities.addAll(collection)
        }

        return CyraVikSnapshot(lists, items, entities)
    }

    /**
     * Only computes the result; nothing is written to either side here.
     */
    private fun mergeSnapshots(
        strategy: CartSyncManager.SyncStrategy,
        localSnapshot: CyraVikSnapshot,
        remoteSnapshot: CyraVikSnapshot
    ): SyncState {
        return when (strategy) {
            // No record is removed on either side: remote gets only sets built from the
            // local-merged snapshot, and the local result is later laid over the full local
            // snapshot.
            CartSyncManager.SyncStrategy.FirstSync -> {
                val local = LocalChanges()
                val remote = RemoteChanges()
                val fromLocal = localSnapshot.merge(remoteSnapshot)
                val fromRemote = remoteSnapshot.merge(localSnapshot)

                local.resetTo(fromRemote)
                remote.applySnapshot(fromLocal)

                // Records present on both sides with different content take the remote version locally.
                for ((key, value) in localSnapshot.lists) {
                    val remoteValue = remoteSnapshot.lists[key]
                    if (remoteValue != null && value != remoteValue) {
                        local.lists[key] = remoteValue
                    }
                }

                for ((key, value) in localSnapshot.items) {
                    val remoteValue = remoteSnapshot.items[key]
                    if (remoteValue != null && value != remoteValue) {
                        local.items[key] = remoteValue
                    }
                }

                for ((key, value) in localSnapshot.entities) {
                    val remoteValue = remoteSnapshot.entities[key]
                    if (remoteValue != null && value != remoteValue) {
                        local.entities[key] = remoteValue
                    }
                }

                val remoteChanges = if (remote.isEmpty()) null else remote
                // The result starts from localSnapshot and overlays the computed entries, so a
                // list found only in localSnapshot is kept and a key in both takes the computed
                // value.
                val localChanges = if (local.isEmpty()) null else local.mergeWith(localSnapshot)

                SyncState(remoteChanges, localChanges)
            }

            // Remote is made to mirror local: every key of the remote-merged snapshot is marked
            // for removal and everything from the local-merged snapshot is set, so keys in both
            // survive with the set value; local is left unchanged.
            CartSyncManager.SyncStrategy.PreferLocal -> {
                val remote = RemoteChanges()
                val fromLocal = localSnapshot.merge(remoteSnapshot)
                val fromRemote = remoteSnapshot.merge(localSnapshot)

                remote.applySnapshot(fromLocal)
                remote.markRemovals(fromRemote)

                // Records present on both sides with different content are overwritten remotely with the local version.
                for ((key, value) in localSnapshot.lists) {
                    val remoteValue = remoteSnapshot.lists[key]
                    if (remoteValue != null && value != remoteValue) {
                        remote.setLists[key] = value
                    }
                }

                for ((key, value) in localSnapshot.items) {
                    val remoteValue = remoteSnapshot.items[key]
                    if (remoteValue != null && value != remoteValue) {
                        remote.setItems[key] = value
                    }
                }

                for ((key, value) in localSnapshot.entities) {
                    val remoteValue = remoteSnapshot.entities[key]
                    if (remoteValue != null && value != remoteValue) {
                        remote.setEntities[key] = value
                    }
                }

                val changes = if (remote.isEmpty()) null else remote
                SyncState(changes, null)
            }

            CartSyncManager.SyncStrategy.PreferRemote -> {
                // The remote snapshot replaces local data wholesale through the repository's observer, and
                // nothing is written remotely.
                SyncState(null, remoteSnapshot)
            }
        }
    }

    @WorkerThread
    fun sync(
        strategy: CartSyncManager.SyncStrategy,
        database: UserDatabase
    ): SyncState {
        // The repository's current snapshot serves as the local side of the comparison.
        val localSnapshot = repository.observer
        val remoteSnapshot = readSnapshot(database)
        return mergeSnapshots(strategy, localSnapshot, remoteSnapshot)
    }

    @WorkerThread
    fun applyLocal(state: SyncState) {
        // Assigning observer hands the whole snapshot to the repository in one step; when the
        // repository is a SyncingCyraVikRepository, that assignment also schedules a further sync.
        val localSnapshot = state.localSnapshot ?: return
        // The log message is only built when logging is enabled.
        if (CrashLogger.isLoggingEnabled()) Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} sync own update local: $localSnapshot")
        repository.observer = localSnapshot
    }

    @WorkerThread
    fun applyRemote(
        state: SyncState,
        database: UserDatabase
    ) {
        val remoteChanges = state.remoteChanges ?: return
        if (CrashLogger.isLoggingEnabled()) Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} sync own update remote: $remoteChanges")
        
        // Removals run before sets so that a key marked both removed and set, as PreferLocal can
        // produce, ends with the written value.
        for (recordId in remoteChanges.removeLists) {
            database.removeRecord(listType, recordId)
        }
        
        for (recordId in remoteChanges.removeItems) {
            database.removeRecord(itemType, recordId)
        }
        
        // The pair's first element is passed as the collection name and its second as the record
        // id.
        for (entity in remoteChanges.removeEntities) {
            database.removeRecord(entity.first, entity.second)
        }

        for (db in remoteChanges.setLists.values) {
            // Each set rewrites the record's fields one by one through editRecord, addressed by
            // record id.
            database.editRecord(listType, db.recordId).apply {
                setString("attrs", db.attrs)
                setString("name", db.name)
            }
        }
        
        for (db in remoteChanges.setItems.values) {
            database.editRecord(itemType, db.recordId).apply {
                setString("attrs", db.attrs)
                setString("listId", db.listId)
                setString("entityId", db.entityId)
                setString("entityType", db.entityType)
            }
        }
        
        for (entity in remoteChanges.setEntities.values) {
            // Entities are written into the collection named by their own entityType, the same
            // collection readSnapshot reads them from.
            database.editRecord(entity.entityType, entity.recordId).apply {
                setString("meta", entity.meta)
                setString("data", entity.data)
            }
        }
    }

    @WorkerThread
    fun clear() {
        repository.clear()
    }
}
