package app.cart4

class CartSyncCoordinator {
    private var syncPending = false
    @Volatile
    private var currentSync: al.b = al.b.b0().apply { onComplete() } // initially no sync is running
    private val syncRequests = al.d_2.F0<Unit>()
    private val cartChanges = al.d_2.F0<Unit>()

    @Synchronized
    private fun emitSyncRequest() {
        // Cleared before emitting, so a request raised by a subscriber during onNext stays
        // pending.
        syncPending = false
        syncRequests.onNext(Unit)
    }

    @Synchronized
    fun finishSync() {
        currentSync.onComplete()
        if (syncPending) {
            emitSyncRequest()
        }
    }

    @Synchronized
    fun resetSync() {
        currentSync.onComplete()
        // Anything waiting on the old sync is completed before it is replaced.
        currentSync = al.b.b0()
    }

    @Synchronized
    fun notifyCartChanged() {
        cartChanges.onNext(Unit)
    }

    @Synchronized
    fun requestSyncWhenIdle() {
        if (currentSync.c0()) {
            emitSyncRequest()
        } else {
            // Repeated requests while busy collapse into one, emitted from finishSync.
            syncPending = true
        }
    }

    fun getSyncRequests(): ak.o_2<Unit> {
        return this.syncRequests
    }

    fun getCartChanges(): ak.o_2<Unit> {
        return this.cartChanges
    }

    fun getCurrentSync(): ak.b {
        return this.currentSync
    }
}
