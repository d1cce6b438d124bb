package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.Database
import datasync.data.SyncError

class DatabaseSyncTask(private val databaseId: String) : SyncTask<DataSyncRevisionInfo>() {
    override fun onDatabaseChanged(database: Database) {
        // Super sets a generic result first; it is replaced only for the matching database.
        super.onDatabaseChanged(database)

        if (database.id == databaseId) {
            result = DataSyncRevisionInfo(database.revision, databaseId)
        }
    }

    override fun createError(errors: List<SyncError>) =
        DataSyncError("unable to sync database $databaseId", errors)
}
