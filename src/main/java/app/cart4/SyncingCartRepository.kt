/*
 * Wraps the item DAO so that each overridden write restarts cart sync, and delegates all other DAO
 * members to cartRepo. Sync and clear jobs come from a CartSyncManager built from the constructor
 * dependencies. This class holds at most one job and disposes it before starting another. Login,
 * coordinator requests and session start begin sync only when no job is live. Logout replaces the
 * job with a cart clear. Writes grouped in runInTransaction stop the job first and restart sync
 * once after the block.
 */
package app.cart4

import android.content.Context
import app.cart.CartItem2
import app.cyravik.CyraVikSync
import app.cart2.CartSync
import app.data.ItemDao
import app.datasync.DataSyncManager
import app.di.AppComponent3
import app.recycler.PresenterExecutors
import app.session.SessionStartObserver
import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.TransactionRunner
import com.zennolix.android.model.DateUtils2

class SyncingCartRepository(
    time: DateUtils2,
    private val prefs: Prefs,
    private val cartRepo: ItemDao,
    dataSyncProvider: DataSyncManager,
    schedulerProvider: PresenterExecutors,
    authorizationChanges: io.reactivex.Observable<Boolean>,
    migrationDelegate: CartSync,
    cartItemCreateDelegate: CartItemFactory,
    cartSyncInteractor: CartSyncCoordinator,
    cyraVikUseCase: CyraVikSync
) : ItemDao by cartRepo, SessionStartObserver, TransactionRunner {
    private val syncWorker = CartSyncManager(
        time = time,
        prefs = prefs,
        cartRepo = cartRepo,
        dataSyncProvider = dataSyncProvider,
        schedulerProvider = schedulerProvider,
        migrationDelegate = migrationDelegate,
        cartItemCreateDelegate = cartItemCreateDelegate,
        cartSyncInteractor = cartSyncInteractor,
        cyraVikUseCase = cyraVikUseCase
    )
    /**
     * The current sync or clear job, which is null until the first start.
     */
    private var syncJob: io.reactivex.disposables.Disposable? = null
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()

    // avoid starting sync job inside a transaction
    private var inTransaction: Boolean = false

    init {
        subscriptions
            .add(authorizationChanges.subscribe(this::onAuthorizationChanged))
        subscriptions
            .add(cartSyncInteractor.getSyncRequests().subscribe(this::onSyncRequested))
    }

    /**
     * Login never interrupts a live job. Logout disposes any job, including a running sync, and
     * starts a clear job in its place.
     */
    private fun onAuthorizationChanged(isAuthorized: Boolean) {
        synchronized(this) {
            if (isAuthorized) {
                if (syncJob == null || syncJob!!.isDisposed) {
                    restartSyncIfNeeded()
                }
            } else {
                syncJob?.dispose()
                syncJob = syncWorker.clearCart()
            }
        }
    }

    /**
     * Requests that arrive while a job is live are ignored here.
     */
    private fun onSyncRequested(unit: Unit) {
        synchronized(this) {
            if (syncJob == null || syncJob!!.isDisposed) {
                restartSyncIfNeeded()
            }
        }
    }

    @Synchronized
    private fun restartSyncIfNeeded() {
        // Inside a transaction block the restart is skipped and runInTransaction does it
        // afterwards. Without the authorized flag and a non-blank token, it returns before
        // disposing, so a current job keeps running.
        if (inTransaction) return
        if (!prefs.isAuthorized || prefs.zennolixYaAccessToken.isBlank()) return
        // Unlike the callers that check isDisposed, this always cancels a live job, so every DAO
        // write starts a fresh sync run.
        syncJob?.dispose()
        syncJob = syncWorker.sync()
    }

    override fun insertAll(items: Collection<CartItem2>) {
        cartRepo.insertAll(items)
        restartSyncIfNeeded()
    }

    @Synchronized
    override fun <R> runInTransaction(block: () -> R): R {
        // Stops sync before the block's writes. The flag makes writes through this class inside
        // the block skip their own restart. The lock is the same monitor as synchronized(this), so
        // nested calls re-enter it.
        syncJob?.dispose()
        val outerRepository = cartRepo
        inTransaction = true
        val result = try {
            // When cartRepo does not implement TransactionRunner, the block runs without a
            // database transaction.
            val runner = outerRepository as? TransactionRunner
            if (runner != null) runner.runInTransaction(block) else block.invoke()
        } finally {
            inTransaction = false
        }
        restartSyncIfNeeded()
        return result
    }

    override fun deleteById(id: Long) {
        cartRepo.deleteById(id)
        restartSyncIfNeeded()
    }

    /**
     * Session start begins sync only when no job is live.
     */
    @Synchronized
    override fun onSessionStart(appContext: Context, module: AppComponent3, isFirstStart: Boolean) {
        if (syncJob == null || syncJob!!.isDisposed) {
            restartSyncIfNeeded()
        }
    }

    override fun replaceGroup(id: Long, items: Collection<CartItem2>) {
        cartRepo.replaceGroup(id, items)
        restartSyncIfNeeded()
    }

    override fun insert(item: CartItem2) {
        cartRepo.insert(item)
        restartSyncIfNeeded()
    }

    override fun update(item: CartItem2, oldItem: CartItem2) {
        cartRepo.update(item, oldItem)
        restartSyncIfNeeded()
    }

    override fun delete(item: CartItem2) {
        cartRepo.delete(item)
        restartSyncIfNeeded()
    }

    override fun upsert(item: CartItem2) {
        cartRepo.upsert(item)
        restartSyncIfNeeded()
    }

    override fun save(item: CartItem2) {
        cartRepo.save(item)
        restartSyncIfNeeded()
    }
}
