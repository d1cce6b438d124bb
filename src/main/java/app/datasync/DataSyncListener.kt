/*
 * Callback contract for reporting sync errors and changed databases.
 */
package app.datasync

import datasync.data.Database2
import datasync.data.DataSyncError2

interface DataSyncListener {
    fun onError(error: DataSyncError2)
    fun onDatabaseChanged(database: Database2)
}
