/*
 * Wraps a user's DataSnapshot as a DatabaseState, with lookups that return null or empty results
 * instead of failing. It holds at most one SnapshotEditor, guarded by synchronized open and close.
 */
package app.datasync

import datasync.data.DataRecord
import datasync.data.DataSnapshot
import datasync.editor.SnapshotEditor

class UserDatabase(
    val userId: String,
    val snapshot: DataSnapshot,
    override val timestamp: Long
) : DatabaseState {

    override val revision = snapshot.revision

    override val databaseId: String
        get() = snapshot.databaseId

    val hasEditor: Boolean get() = editor != null

    private var editor: SnapshotEditor? = null

    @Synchronized
    fun closeEditor() {
        editor?.close()
        editor = null
    }

    fun getRecord(collectionId: String, recordId: String): DataRecord? {
        return snapshot.takeIf { it.hasCollection(collectionId) }
            ?.getCollection(collectionId)
            ?.takeIf { it.hasRecord(recordId) }
            ?.getRecord(recordId)
    }

    fun getRecords(collectionId: String): List<DataRecord> {
        // A missing collection gives an empty list.
        return snapshot.takeIf { it.hasCollection(collectionId) }
            ?.getCollection(collectionId)
            ?.records
            ?: listOf()
    }

    // Reuses the open editor, otherwise starts a new one
    @Synchronized
    fun openEditor(): SnapshotEditor {
        // The editor taken from databaseReference is cached, so later calls return it until
        // closeEditor closes and clears it.
        val editorSnapshot = this.editor ?: snapshot.databaseReference
        this.editor = editorSnapshot
        return editorSnapshot
    }
}
