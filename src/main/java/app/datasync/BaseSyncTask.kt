/*
 * Collects sync errors and tracks the latest database state from DataSyncListener callbacks;
 * subclasses build the final DataSyncError through createError.
 */
package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.Database2
import datasync.data.DataSyncError2

abstract class BaseSyncTask : DataSyncListener {
    /**
     * Stays null until the first onError, so buildError can tell that nothing was reported.
     */
    private var errors: MutableList<DataSyncError2>? = null

    var databaseState: DatabaseState? = null
        protected set

    override fun onError(error: DataSyncError2) {
        (errors ?: mutableListOf<DataSyncError2>().also { errors = it }).add(error)
    }

    override fun onDatabaseChanged(database: Database2) {
        this.databaseState = DatabaseInfo(database)
    }

    // Falls back to a single placeholder error when nothing was reported
    protected fun buildError(): DataSyncError {
        return createError(errors ?: listOf(EmptyResultError))
    }

    protected abstract fun createError(errors: List<DataSyncError2>): DataSyncError
}
