package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.Database
import datasync.data.SyncError

abstract class BaseSyncTask : DataSyncListener {
    /**
     * Allocated on the first error only; it stays null when no error arrives, and buildError
     * relies on that.
     */
    private var errors: MutableList<SyncError>? = null

    open var result: DatabaseState? = null
        protected set

    override fun onError(error: SyncError) {
        (errors ?: mutableListOf<SyncError>().also { errors = it }).add(error)
    }

    /**
     * Records every changed database, whatever its id.
     */
    override fun onDatabaseChanged(database: Database) {
        this.result = DatabaseInfo(database)
    }

    // Falls back to a single placeholder error when nothing was reported
    protected fun buildError(): DataSyncError {
        return createError(errors ?: listOf(EmptyResultError))
    }

    protected abstract fun createError(errors: List<SyncError>): DataSyncError
}
