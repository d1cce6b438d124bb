/*
 * Keeps a persisted queue of database ids whose changed revision must be sent, and drains it when
 * the environment reports being online while entries are waiting. flush copies the queue, clears
 * the stored copy and syncs the ids one by one on the io scheduler. An id whose sync fails is
 * written back for a later attempt.
 */
package app.datasync

import io.reactivex.Completable
import io.reactivex.Observable
import app.build.AppEnvironment
import com.zennolix.android.data.Prefs
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DataSyncQueue(
    env: AppEnvironment, private val prefs: Prefs,
    private val dataSyncProvider: DataSyncManager
) {

    /**
     * Not null and not disposed while a drain runs; flush checks this so that a second drain is
     * never started alongside it.
     */
    private var queueDisposable: Disposable? = null
    private val subscription: Disposable

    private fun hasPending(online: Boolean): Boolean =
        online && !prefs.dataSyncUpdateQueue.isEmpty()

    init {

        subscription = env.onlineObservable
            .filter(this::hasPending)
            .subscribe(this::onSyncStateChanged)
    }

    private fun syncDatabase(databaseId: String): Completable {
        // On failure the id is put back into the queue before flush swallows the error.
        return dataSyncProvider.getChangedRevisionMaybe(databaseId)
            .doOnError { restoreDatabaseId(databaseId, it) }
            .ignoreElement()
    }

    @Synchronized
    fun enqueue(databaseId: String) {
        prefs.dataSyncUpdateQueue.add(databaseId)
    }

    @Synchronized
    fun remove2(databaseId: String) {

        val queue = prefs.dataSyncUpdateQueue

        if (queue.contains(databaseId)) {
            queue.remove(databaseId)
        }
    }

    @Synchronized
    fun flush() {

        val disposable = queueDisposable

        if (disposable != null && !disposable.isDisposed) {

            return
        }

        val queue = prefs.dataSyncUpdateQueue.toList()

        if (queue.isEmpty()) {

            return
        }

        prefs.dataSyncUpdateQueue.clear()

        // Databases sync one at a time. An error for one id is swallowed, so the remaining ids in
        // this snapshot are still attempted.
        queueDisposable = Observable.fromIterable(queue)
            .concatMapCompletable { syncDatabase(it).onErrorComplete() }
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    private fun onSyncStateChanged(online: Boolean) {
        flush()
    }

    private fun restoreDatabaseId(databaseId: String, throwable: Throwable) {
        prefs.dataSyncUpdateQueue.add(databaseId)
    }
}
