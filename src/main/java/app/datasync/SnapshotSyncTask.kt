/*
 * Sync task that waits for a snapshot of one database and stores it through onSnapshot. An error
 * whose type is outside allowedErrorTypes clears any stored result and blocks later snapshots.
 * Every error type is allowed by default.
 */
package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.DataSnapshot
import datasync.data.DataSyncError2
import com.yandex.datasync.ErrorType

class SnapshotSyncTask(
    private val databaseId: String,
    private val allowedErrorTypes: Set<ErrorType> = ErrorType.values().toSet()
) : SyncTask<DataSnapshot>() {

    private var failed = false

    override fun onError(error: DataSyncError2) {
        super.onError(error)
        if (error.errorType !in allowedErrorTypes) {
            failed = true
            result = null
        }
    }

    override fun createError(errors: List<DataSyncError2>) =
        DataSyncError("unable to retrieve snapshot for $databaseId", errors)

    fun onSnapshot(snapshot: DataSnapshot) {
        if (!failed && snapshot.databaseId == databaseId) {
            result = snapshot
        }
    }
}
