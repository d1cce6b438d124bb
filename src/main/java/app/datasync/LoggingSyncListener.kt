/*
 * Writes one debug line per sync callback, and only while crash logging is enabled. With logging
 * off, every callback does nothing. Each line has the same shape: a class tag taken from the
 * current call stack, the calling thread's name, then a message naming the event and its key ids.
 * DelegatingSyncListener calls these methods through super before it forwards anything.
 */
package app.datasync

import android.util.Log
import app.util.CrashLogger
import com.yandex.datasync.YDSContext
import datasync.BaseComponent2
import datasync.data.DataCollection
import datasync.data.DataSnapshot
import datasync.data.Database2
import datasync.data.DataSyncError2

open class LoggingSyncListener : BaseComponent2 {

  override fun onDatabaseReset(ydsContext: YDSContext, databaseId: String) {
    // The enabled check comes first, so no message is built and no stack is captured when logging
    // is off.
    if(CrashLogger.isLoggingEnabled()) {
      val message = "notifyDatabaseReseted database.id: " + databaseId
      // The Throwable is never thrown. It only records the current call stack for extractClassTag.
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  override fun onError(error: DataSyncError2) {
    if(CrashLogger.isLoggingEnabled()) {
      // The error is added to the message through its own string form.
      val message = "notifyError " + error
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  override fun onDatabaseSynced(database: Database2) {
    if(CrashLogger.isLoggingEnabled()) {
      // The revision is logged together with the id, so consecutive syncs of one database can be
      // told apart.
      val message = "notifyDatabaseSynced database.id: " + database.databaseId + ", database.revision: " + database.revision
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  /**
   * The Long argument is not used in the message.
   */
  override fun onCollectionRetrieved(collection: DataCollection, ignored: Long) {
    if(CrashLogger.isLoggingEnabled()) {
      val message = "notifyCollectionRetrieved collection.id: " + collection.collectionId
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  override fun onDatabaseCreated(database: Database2) {
    if(CrashLogger.isLoggingEnabled()) {
      val message = "notifyDatabaseCreated database.id: " + database.databaseId
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  override fun onSnapshotRetrieved(snapshot: DataSnapshot, databaseRevision: Long) {
    if(CrashLogger.isLoggingEnabled()) {
      // joinToString uses its default separator, so collection ids a and b are printed as "a, b".
      val message = "notifySnapshotRetrieved snapshot.collectionIds: " + snapshot.collectionIds.joinToString() + " databaseRevision: " + databaseRevision
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

  override fun onDatabaseInfoRetrieved(database: Database2) {
    if(CrashLogger.isLoggingEnabled()) {
      // This has the same format as the synced message, so info and sync lines can be compared by
      // revision.
      val message = "notifyDatabaseInfoRetrieved database.id: " + database.databaseId + ", database.revision: " + database.revision
      Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
  }

}
