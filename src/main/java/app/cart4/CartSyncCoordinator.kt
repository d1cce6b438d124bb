/*
 * Coordinates cart sync runs through two hot subjects and a completable for the run in progress. A
 * sync request is emitted at once when the current run has completed; otherwise it is remembered
 * and emitted by finishSync. resetSync marks a new run as in progress, so the pending logic relies
 * on resetSync being called when a run starts and finishSync when it ends.
 */
package app.cart4

class CartSyncCoordinator {
    private var syncPending = false
    /**
     * Volatile because getCurrentSync reads it without the lock. It starts already completed, so
     * the first requestSyncWhenIdle emits at once.
     */
    @Volatile
    private var currentSync: io.reactivex.subjects.CompletableSubject = io.reactivex.subjects.CompletableSubject.create().apply { onComplete() } // initially no sync is running
    private val syncRequests = io.reactivex.subjects.PublishSubject.create<Unit>()
    private val cartChanges = io.reactivex.subjects.PublishSubject.create<Unit>()

    @Synchronized
    private fun emitSyncRequest() {
        syncPending = false
        syncRequests.onNext(Unit)
    }

    @Synchronized
    fun finishSync() {
        currentSync.onComplete()
        // Requests made during the run collapse into one emission here.
        if (syncPending) {
            emitSyncRequest()
        }
    }

    @Synchronized
    fun resetSync() {
        // The previous subject is completed before it is replaced, so anyone still waiting on an
        // earlier getCurrentSync result is released.
        currentSync.onComplete()
        currentSync = io.reactivex.subjects.CompletableSubject.create()
    }

    @Synchronized
    fun notifyCartChanged() {
        cartChanges.onNext(Unit)
    }

    @Synchronized
    fun requestSyncWhenIdle() {
        if (currentSync.hasComplete()) {
            emitSyncRequest()
        } else {
            syncPending = true
        }
    }

    fun getSyncRequests(): io.reactivex.Observable<Unit> {
        return this.syncRequests
    }

    fun getCartChanges(): io.reactivex.Observable<Unit> {
        return this.cartChanges
    }

    fun getCurrentSync(): io.reactivex.Completable {
        return this.currentSync
    }
}
