/*
 * Collects one database's info from client callbacks, building the error message from the id.
 */
package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.Database2
import datasync.data.DataSyncError2

class DatabaseInfoCallback(private val databaseId: String) : SyncTask<DatabaseState>() {

    override fun createError(errors: List<DataSyncError2>): DataSyncError {
        return DataSyncError("unable to retrieve database info for $databaseId", errors)
    }

    fun onDatabaseInfo(database: Database2) {
        // Info for any other database id is ignored, so result stays unset.
        if (database.databaseId == databaseId) {
            result = DatabaseInfo(database)
        }
    }
}
