/*
 * Wraps a callback-based sync client in blocking operations on named databases, exposed as
 * deferred Rx types. Each operation hands a task object to runTask, which points the shared
 * listener at that task for one client call and then reads the result or error the task collected.
 * All work is serialized on the ydsClient monitor, so callbacks are routed to only one task at a
 * time, and recovery steps (reset, then retry) run inside the same lock. lastSyncTimes records
 * when each database last reported state, and fetchWithRetry uses it to decide whether the local
 * snapshot is tried first.
 */
package app.datasync

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import android.content.Context
import android.util.Log
import app.util.ElapsedTimer
import app.util.CrashLogger
import app.util.stackTraceString
import com.zennolix.android.data.datasync.DataSyncError
import com.yandex.datasync.YDSContext
import datasync.data.DataSnapshot
import com.yandex.datasync.DataType
import com.yandex.datasync.ErrorType
import com.yandex.datasync.Scope
import com.yandex.datasync.SyncOptions
import com.yandex.datasync.YdsClient
import com.yandex.datasync.YdsConfig
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DataSyncClient(
    ctx: Context, val userId: String, private val config: YdsConfig
) {
    private val ydsClient = YdsClient(ctx)
    /**
     * The only listener added in the constructor; runTask swaps its delegate so client callbacks
     * reach the task of the current call.
     */
    private val tracker = DelegatingSyncListener()
    /**
     * Every access shown happens while holding the ydsClient lock, which is why a plain HashMap is
     * used here.
     */
    private val lastSyncTimes = HashMap<String, ElapsedTimer>()

    init {
        ydsClient.setConfig(config)
        ydsClient.addListener(tracker)
    }

    // Routes client callbacks to the task during the call and remembers when the reported database was synced.
    private inline fun <T : BaseSyncTask> runTask(task: T, call: () -> Unit): T {
        // The monitor is reentrant, so callers that already hold it, such as runSync and
        // fetchOrCreate, can call runTask again.
        synchronized(ydsClient) {
            tracker.delegate = task
            try {
                call()
            } finally {
                // Cleared in finally, so the finished task stops being the delegate even when the
                // client call throws.
                tracker.delegate = null
            }
            // The timer is started after the call returns, and only if the task captured a
            // database state, so isFresh measures from completion.
            val state = task.databaseState
            if (state != null) {
                lastSyncTimes[state.databaseId] = ElapsedTimer()
            }
        }
        return task
    }

    private fun runSync(isFirstSync: Boolean, databaseId: String): DataSyncRevisionInfo {
        synchronized(ydsClient) {
            // On a first sync a sync error is held, not thrown, so the local database is still
            // reset. If the reset fails, the earlier sync error is thrown in preference to the
            // reset error. Only when both steps succeed is a new fetch returned.
            if (isFirstSync) {
                var syncFailure: DataSyncError? = null
                try {
                    runTask(DatabaseSyncTask(databaseId)) {
                        ydsClient.syncDatabase(
                            YDSContext.APP, databaseId, Scope.MINE, DataType.VALUE, SyncOptions.DEFAULT
                        )
                    }.requireResult()
                } catch (e: DataSyncError) {
                    syncFailure = e
                }
                try {
                    runTask(DatabaseResetWatcher(databaseId)) {
                        ydsClient.resetDatabase(YDSContext.APP, databaseId)
                    }.checkResult()
                } catch (e: DataSyncError) {
                    throw syncFailure ?: e
                }
                if (syncFailure != null) {
                    throw syncFailure
                }
                // Reached only when sync and reset both succeeded; the database is fetched again
                // after the reset to produce the result.
                return runTask(DatabaseSyncTask(databaseId)) {
                    ydsClient.fetchDatabase(YDSContext.APP, databaseId)
                }.requireResult()
            } else {
                // On later syncs a failure is always rethrown, but retryable types reset the local
                // database first. If that reset fails, its error propagates instead of the sync
                // error.
                try {
                    return runTask(DatabaseSyncTask(databaseId)) {
                        ydsClient.syncDatabase(
                            YDSContext.APP, databaseId, Scope.MINE, DataType.VALUE, SyncOptions.DEFAULT
                        )
                    }.requireResult()
                } catch (e: DataSyncError) {
                    if (e.isRetryable()) {
                        runTask(DatabaseResetWatcher(databaseId)) {
                            ydsClient.resetDatabase(YDSContext.APP, databaseId)
                        }.checkResult()
                    }
                    throw e
                }
            }

        }
    }

    private fun fetchDatabaseInfo(databaseId: String): DatabaseState {
        // DatabaseInfoCallback keeps only info whose id matches, so callbacks about other
        // databases cannot become this result.
        return runTask(DatabaseInfoCallback(databaseId)) {
            ydsClient.requestDatabaseInfo(YDSContext.APP, databaseId)
        }.requireResult()
    }

    private fun createDatabase(databaseId: String): DataSnapshot {
        // Asks the client for its local snapshot of the database; fetchRemote exposes this.
        return runTask(SnapshotSyncTask(databaseId)) {
            ydsClient.requestLocalSnapshot(YDSContext.APP, databaseId)
        }.requireResult()
    }

    private fun fetchOrCreate(databaseId: String): DataSnapshot {
        synchronized(ydsClient) {
            try {
                return fetchWithRetry(databaseId)
            } catch (error: DataSyncError) {
                // Example: a not-found error resets and then creates the database, a conflict
                // resets and then fetches it, and any other error type is rethrown unchanged.
                val recoverDeleted = error.hasErrorType(ErrorType.HTTP_NOT_FOUND)
                if (recoverDeleted || error.isRetryable()) {
                    runTask(DatabaseResetWatcher(databaseId)) {
                        ydsClient.resetDatabase(YDSContext.APP, databaseId)
                    }.checkResult()
                    return runTask(SnapshotSyncTask(databaseId)) {
                        if (recoverDeleted) {
                            ydsClient.createDatabase(YDSContext.APP, databaseId)
                        } else {
                            ydsClient.fetchDatabase(YDSContext.APP, databaseId)
                        }
                    }.requireResult()
                }
                throw error
            }
        }
    }

    private fun fetchOrNull(databaseId: String): DataSnapshot? {
        synchronized(ydsClient) {
            try {
                return fetchWithRetry(databaseId)
            } catch (error: DataSyncError) {
                // Not found maps to null, which Maybe.fromCallable turns into an empty completion;
                // retryable errors reset and refetch as in fetchOrCreate.
                if (error.hasErrorType(ErrorType.HTTP_NOT_FOUND)) {
                    return null
                } else if (error.isRetryable()) {
                    runTask(DatabaseResetWatcher(databaseId)) {
                        ydsClient.resetDatabase(YDSContext.APP, databaseId)
                    }.checkResult()
                    return runTask(SnapshotSyncTask(databaseId)) {
                        ydsClient.fetchDatabase(YDSContext.APP, databaseId)
                    }.requireResult()
                }
                throw error
            }
        }
    }

    private fun DataSyncError.isRetryable(): Boolean {
        // An error matching any one of these three types counts as retryable, which triggers a
        // reset of the local database.
        return arrayOf(
            ErrorType.HTTP_PRECONDITION_FAILED,
            ErrorType.HTTP_BAD_REQUEST,
            ErrorType.HTTP_CONFLICT
        ).any { hasErrorType(it) }
    }

    // True when the database was never synced here or its last sync was at least a second ago.
    private fun isFresh(databaseId: String): Boolean {
        val timer = lastSyncTimes[databaseId] ?: return true
        return timer.hasElapsed(1, TimeUnit.SECONDS)
    }

    private fun fetchWithRetry(databaseId: String): DataSnapshot {
        // isFresh is false only when the last reported state is under one second old. Example:
        // synced 300 ms ago, so the local snapshot is tried first. Any failure there is logged
        // only when logging is enabled and then falls through to the remote fetch.
        if (!isFresh(databaseId)) {
            try {
                return runTask(SnapshotSyncTask(databaseId)) {
                    ydsClient.requestLocalSnapshot(YDSContext.APP, databaseId)
                }.requireResult()
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    val stackTrace = stackTraceString(e)
                    Log.e(
                        "Lessy",
                        CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace
                    )
                }
            }
        }
        // These types are passed to SnapshotSyncTask together with the fetch; how they are handled
        // is decided in that class.
        val errors = setOf(
            ErrorType.HTTP_INSUFFICIENT_STORAGE,
            ErrorType.HTTP_TOO_MANY_REQUESTS,
            ErrorType.HTTP_UNEXPECTED_ERROR,
            ErrorType.NOT_SYNCED,
            ErrorType.UNKNOWN
        )
        return runTask(SnapshotSyncTask(databaseId, errors)) {
            ydsClient.fetchDatabase(YDSContext.APP, databaseId)
        }.requireResult()
    }

    private fun resetClient(doAfterReset: () -> Unit) {
        // Reapplies the stored config and adds the tracker again, then runs doAfterReset while
        // still holding the lock, so no other operation interleaves with it.
        synchronized(ydsClient) {
            ydsClient.setConfig(config)
            ydsClient.addListener(tracker)
            doAfterReset()
        }
    }

    private fun refreshDatabase(databaseId: String) =
        synchronized(ydsClient) {
            // Same pattern as the non-first sync, but with a pull: retryable errors reset the
            // local database before being rethrown.
            try {
                runTask(DatabaseSyncTask(databaseId)) {
                    ydsClient.pullDatabase(YDSContext.APP, databaseId)
                }.requireResult()
            } catch (error: DataSyncError) {
                if (error.isRetryable()) {
                    runTask(DatabaseResetWatcher(databaseId)) {
                        ydsClient.resetDatabase(YDSContext.APP, databaseId)
                    }.checkResult()
                }
                throw error
            }
        }

    /**
     * Like every public method below, the work is deferred with fromCallable and does nothing
     * until subscribed; it then blocks the subscribing thread on the lock and the client call.
     */
    fun getRevision(databaseId: String) =
        getLocalDatabaseInfo2(databaseId).map { it.revision }

    fun getLocalDatabaseInfo2(databaseId: String): Single<DatabaseState> {
        return Single.fromCallable { fetchDatabaseInfo(databaseId) }
    }

    fun sync(databaseId: String, isFirstSync: Boolean): Single<DataSyncRevisionInfo> {
        return Single.fromCallable { runSync(isFirstSync, databaseId) }
    }

    fun fetchRemote(databaseId: String): Single<DataSnapshot> {
        return Single.fromCallable { createDatabase(databaseId) }
    }

    fun fetchRemoteOrCreate(databaseId: String): Single<DataSnapshot> {
        return Single.fromCallable { fetchOrCreate(databaseId) }
    }

    fun fetchRemoteOrNull(databaseId: String): Maybe<DataSnapshot> {
        return Maybe.fromCallable<DataSnapshot> { fetchOrNull(databaseId) }
    }

    fun resetLocalData(doAfterReset: () -> Unit): Completable {
        return Completable.fromAction { resetClient(doAfterReset) }
    }

    fun refresh(databaseId: String) =
        Single.fromCallable { refreshDatabase(databaseId) }
}
