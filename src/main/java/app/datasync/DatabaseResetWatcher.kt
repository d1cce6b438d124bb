/*
 * Marks its result completed only when a reset arrives for its own database id, and wraps failures
 * into one error naming that id.
 */
package app.datasync

import com.zennolix.android.data.datasync.DataSyncError
import datasync.data.DataSyncError2

class DatabaseResetWatcher(private val databaseId: String) : ResultHolder() {
  override fun createError(errors: List<DataSyncError2>): DataSyncError {
    return DataSyncError("unable to reset database $databaseId", errors)
  }

  fun markReset(databaseId: String) {
    if(databaseId == this.databaseId) {
      setCompleted(true)
    }
  }
}
