/*
 * Sync task that follows database change notifications and sets its result to the revision info of
 * the one database whose id matches; failures are reported as a DataSyncError naming that id.
 */
package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.Database2
import datasync.data.DataSyncError2

class DatabaseSyncTask(private val databaseId: String) : SyncTask<DataSyncRevisionInfo>() {
    override fun onDatabaseChanged(database: Database2) {
        // Keeps databaseState current for every database, even when the ids differ.
        super.onDatabaseChanged(database)

        if (database.databaseId == databaseId) {
            result = DataSyncRevisionInfo(database.revision, databaseId)
        }
    }

    override fun createError(errors: List<DataSyncError2>) =
        DataSyncError("unable to sync database $databaseId", errors)
}
