/*
 * Applies record edits to one UserDatabase, opening at most one collection editor per collection
 * and caching it with that collection's snapshot in editors. dedupeActions trims a batch before it
 * is applied. deleteRecord and editRecord share the cache, and getCollectionEditor fills it by
 * creating or editing the collection.
 */
package app.datasync2

import app.datasync.UserDatabase
import datasync.data.DataCollection
import datasync.data.DataRecord
import datasync.editor.CollectionEditor
import com.yandex.datasync.RecordEditor

internal class DatabaseEditor(private val database: UserDatabase) {
    private val editors = hashMapOf<String, Pair<DataCollection?, CollectionEditor>>()

    /**
     * Example: [Set A/1, Remove A/2, Remove A/1] becomes [Remove A/1, Remove A/2], because
     * replacing a key in a linked map keeps its first position.
     */
    fun dedupeActions(actions: List<RecordAction>): List<RecordAction> {
        if (actions.size < 2) {
            return actions
        }
        // Only the last action for each record is kept, in first-seen order.
        val uniqActions = linkedMapOf<Pair<String, String>, RecordAction>()
        actions.forEach {
            val collectionId = it.record.collectionId
            val recordId = it.record.recordId
            uniqActions.put(collectionId to recordId, it)
        }
        return uniqActions.values.toList()
    }

    fun deleteRecord(collectionId: String, recordId: String) {
        // When there is nothing to remove, no editor is opened. A collection already cached is
        // reused; otherwise a new edit editor is opened and cached with its snapshot.
        if (!database.snapshot.hasCollection(collectionId)) {
            return
        }
        val collection = database.snapshot.getCollection(collectionId)
        if (!collection.hasRecord(recordId)) {
            return
        }
        val collectionEditor = editors[collectionId]?.second
            ?: database.openEditor().editCollection(collectionId).also { editors[collectionId] = collection to it }
        collectionEditor.removeRecord(recordId)
    }

    fun editRecord(
        collectionId: String,
        recordId: String,
    ): Pair<DataRecord?, RecordEditor> {
        val (collectionSnapshot, collectionEditor) = getCollectionEditor(collectionId)
        // The snapshot comes from the one stored with the cached editor, or is null when that
        // snapshot is absent or lacks the record.
        val recordSnapshot = if (collectionSnapshot != null && collectionSnapshot.hasRecord(recordId)) {
            collectionSnapshot.getRecord(recordId)
        } else {
            null
        }
        return recordSnapshot to collectionEditor.setRecord(recordId)
    }

    private fun getCollectionEditor(collectionId: String): Pair<DataCollection?, CollectionEditor> {
        editors[collectionId]?.let {
            return it
        }
        val collectionSnapshot = if (database.snapshot.hasCollection(collectionId)) {
            database.snapshot.getCollection(collectionId)
        } else {
            null
        }
        // A collection missing from the snapshot is created, so a Set on a new collection works;
        // the cached pair keeps a null snapshot for it.
        val collectionEditor = if (collectionSnapshot == null) {
            database.openEditor().createCollection(collectionId)
        } else {
            database.openEditor().editCollection(collectionId)
        }
        val events = collectionSnapshot to collectionEditor
        editors[collectionId] = events
        return events
    }
}
