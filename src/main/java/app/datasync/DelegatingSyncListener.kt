/*
 * Forwards sync callbacks to one swappable delegate after the inherited logging has run. Which
 * callbacks reach the delegate depends on the delegate's runtime type.
 */
package app.datasync

import com.yandex.datasync.YDSContext
import datasync.data.DataSnapshot
import datasync.data.Database2
import datasync.data.DataSyncError2

class DelegatingSyncListener : LoggingSyncListener() {

  /**
   * Null means callbacks are only logged. A delegate that is not a DatabaseResetWatcher,
   * SnapshotSyncTask or DatabaseInfoCallback receives only errors and synced databases.
   */
  var delegate: DataSyncListener? = null

  override fun onDatabaseReset(ydsContext: YDSContext, databaseId: String) {
    super.onDatabaseReset(ydsContext, databaseId)
    (delegate as? DatabaseResetWatcher)?.markReset(databaseId)
  }

  override fun onError(error: DataSyncError2) {
    super.onError(error)
    delegate?.onError(error)
  }

  override fun onDatabaseSynced(database: Database2) {
    super.onDatabaseSynced(database)
    // A finished sync is passed on to the delegate as a database change.
    delegate?.onDatabaseChanged(database)
  }

  override fun onDatabaseCreated(database: Database2) {
    super.onDatabaseCreated(database)
    // While a snapshot task is the delegate, any newly created database is deleted at once.
    if(delegate is SnapshotSyncTask) {
      database.delete()
    }
  }

  override fun onSnapshotRetrieved(snapshot: DataSnapshot, databaseRevision: Long) {
    super.onSnapshotRetrieved(snapshot, databaseRevision)
    (delegate as? SnapshotSyncTask)?.onSnapshot(snapshot)
  }

  override fun onDatabaseInfoRetrieved(database: Database2) {
    super.onDatabaseInfoRetrieved(database)
    (delegate as? DatabaseInfoCallback)?.onDatabaseInfo(database)
  }
}
