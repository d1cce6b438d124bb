/*
 * Mirrors favorite shops and retailers between the Room content tables, a local favorites store
 * and a remote user database. Local edits are queued, debounced on a sequential worker, written to
 * Room and the store, then published to observers and followed by an incremental sync. Full syncs
 * start on the controller's sync signal or on sign-in. They load base, local and remote snapshots,
 * let FavoritesMerger pick an action and apply the resulting diff. A revision counter guarded by
 * the object lock makes late callbacks from a superseded sync harmless, and sign-out drops queued
 * edits and wipes everything.
 */
package app.favorites

import android.util.Log
import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.ContentDatabase
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.data.room.UsrDatabase
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.toUuid
import app.data.ShopRepository
import app.datasync.DataSyncManager
import app.datasync.DatabaseSnapshot
import app.datasync.DatabaseState
import app.datasync.FavoritesRepository
import app.datasync.SnapshotMapper
import app.datasync.UserDatabase
import app.db.RetailerFavoriteEntity
import app.db.ShopFavoriteDb
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Scheduler
import app.util.CrashLogger
import app.util.describeThrowable
import java.util.concurrent.TimeUnit

/**
 * Keeps favorite shops and retailers in sync between the content database
 * and the user's data sync database.
 */
class FavoritesSync(
    private val time: TimeSource,
    private val prefs: Prefs,
    private val db: ContentDatabase,
    usrDb: UsrDatabase,
    miscDb: MiscDatabase,
    private val dm: ContentRepository,
    private val repo: ShopRepository,
    private val mux: FavoriteSyncController,
    authorizationChanges: Observable<Boolean>,
    private val dataSyncProvider: DataSyncManager,
    private val sequentialScheduler: Scheduler
) {
    /**
     * Holds the three snapshots given to FavoritesMerger plus the remote database the chosen diff
     * is written into. In a full sync, base depends on loadContextAsync, while an incremental sync
     * passes the remote snapshot as both base and remote.
     */
    private class SyncContext(
        val base: DatabaseSnapshot,
        val local: DatabaseSnapshot,
        val remote: DatabaseSnapshot,
        val database: UserDatabase
    )

    /**
     * Describes one user edit. An instance with every field null or empty is dropped by addChange,
     * and saveChanges applies the fields in the order add shop, add retailer, remove retailer,
     * remove shops.
     */
    class FavoritesChange(
        val addShop: Shop? = null,
        val addRetailer: Retailer? = null,
        val removeRetailer: Retailer? = null,
        val removeShops: Collection<Shop> = emptyList()
    )

    private val shopFavoriteDao = db.shopFavoriteDao()

    private val retailerFavoriteDao = db.retailerFavoriteDao()

    /**
     * Holds the two subscriptions made in init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Worker tasks never overlap, so debounced saves, clears and revision checks run one at a
     * time.
     */
    private val worker = sequentialScheduler.createWorker()

    /**
     * Holds nothing, a single-element list, or an ArrayList once a second change arrives. It is
     * only replaced or appended under the object lock.
     */
    @Volatile
    private var pendingChanges = emptyList<FavoritesChange>()

    /**
     * Each sync start increments this value. Callbacks carry the value they started with and act
     * only while it is still current, so an older sync cannot clear or restart a newer one.
     */
    @Volatile
    private var syncRevision = 0L

    /**
     * A non-null, undisposed value means a sync is in flight, which makes both start methods
     * return early.
     */
    @Volatile
    private var syncDisposable: Disposable? = null

    /**
     * Holds the delayed save task; disposing it lets a newer change restart the 500 ms wait.
     */
    @Volatile
    private var saveDisposable: Disposable? = null

    /**
     * The favorites database name is read once, when this object is created.
     */
    private val accountId = dataSyncProvider.databaseNameProvider.favoriteDbName

    private val favoritesStore = FavoritesRepository(miscDb, usrDb, prefs)

    /**
     * A PublishSubject does not replay, so subscribers only see states published after they
     * subscribe.
     */
    private val resultSubject: PublishSubject<Pair<List<Shop>, List<Retailer>>> = PublishSubject.create()

    /**
     * Completes when the latest full sync ends, whether it succeeds or fails. It is already
     * complete before any full sync, and incremental syncs never replace it.
     */
    private var pending: Completable = Completable.complete()

    init {
        // Any controller signal requests a full sync, which is skipped if one is running or the
        // user cannot sync.
        disposables.add(mux.syncChanges.subscribe { startFullSync() })
        // Sign-in starts a full sync; sign-out drops queued edits and wipes all favorites.
        disposables.add(authorizationChanges.subscribe { auth ->
            if (auth) {
                startFullSync()
            } else {
                clearFavorites()
            }
        })
    }

    /**
     * Debounces edits: each call cancels the scheduled save and schedules a new one 500 ms later.
     * Edits at 0, 200 and 400 ms are therefore saved together, at about 900 ms, in one saveChanges
     * call.
     */
    @Synchronized
    fun addChange(change: FavoritesChange) {
        if (change.addShop == null && change.addRetailer == null &&
            change.removeRetailer == null && change.removeShops.isEmpty()) {
            return
        }

        queueChange(change)
        saveDisposable?.dispose()
        // takePendingChanges returns null when nothing is queued, and then no save runs.
        saveDisposable = worker.schedule({
            takePendingChanges()?.let(::saveChanges)
        }, 500, TimeUnit.MILLISECONDS)
    }

    fun observeState(): Observable<Pair<List<Shop>, List<Retailer>>> {
        return resultSubject
    }

    /**
     * Callers can wait on this to learn when the current full sync has finished. It is read under
     * the lock because startFullSync swaps it there.
     */
    fun getPending(): Completable {
        return synchronized(this) { pending }
    }

    @Synchronized
    private fun queueChange(change: FavoritesChange) {
        // The local copy allows the smart cast, which Kotlin refuses on a mutable property.
        when (val pendingChanges = pendingChanges) {
            is ArrayList<FavoritesChange> -> pendingChanges.add(change)
            else -> {
                // The first change is stored in a single-element list. The second copies it into
                // an ArrayList so later changes can be appended in place.
                if (pendingChanges.isEmpty()) {
                    this@FavoritesSync.pendingChanges = listOf(change)
                } else {
                    this@FavoritesSync.pendingChanges = arrayListOf(pendingChanges.first(), change)
                }
            }
        }
    }

    private fun hasNoPendingChanges(): Boolean = synchronized(this) { pendingChanges.isEmpty() }

    /**
     * Returns null when nothing is queued. Otherwise it hands over the current list and resets the
     * field, so later changes go into a fresh list and never into the one being saved.
     */
    private fun takePendingChanges(): List<FavoritesChange>? = synchronized(this) {
        pendingChanges.takeIf { it.isNotEmpty() }?.also {
            pendingChanges = emptyList()
        }
    }

    /**
     * Leaves syncDisposable alone when a newer sync has started, so that sync's guard stays in
     * place.
     */
    private fun clearSyncIfCurrent(revision: Long) = synchronized(this) {
        if (revision == syncRevision) {
            syncDisposable = null
        }
    }

    /**
     * Only the incremental sync calls this. A current failure is logged when logging is enabled
     * and then replaced by a full sync.
     */
    @Synchronized
    private fun onSyncError(revision: Long, error: Throwable) {
        if (revision != syncRevision) {
            return
        }

        if (CrashLogger.isLoggingEnabled()) {
            val message = "favorite save error: " + error.describeThrowable()
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // Cleared first because this runs before the failing chain is disposed, so startFullSync
        // would otherwise see a live disposable and return. The full sync also bumps syncRevision,
        // so the old chain's clearSyncIfCurrent no longer touches the new disposable.
        syncDisposable = null
        startFullSync()
    }

    /**
     * Runs on the worker with a batch taken from the queue. Each change gets its own Room
     * transaction, followed by the matching favorites store update, all stamped with one time.
     */
    private fun saveChanges(changes: List<FavoritesChange>) {
        // Collects the ids of shops added in this batch, or null when none were; for changes add
        // A, remove B, add C it holds A and C.
        val singles = if (changes.size == 1) {
            changes.first().addShop?.id?.let { listOf(it) }
        } else {
            changes.mapNotNull { it.addShop?.id }
                .takeIf { it.isNotEmpty() }
        }
        val now = time.nowMillis()

        changes.forEach { change ->
            val writableDatabase = db.openHelper.writableDatabase
            // With write-ahead logging, a non-exclusive transaction lets readers keep working
            // during the write.
            if (writableDatabase.isWriteAheadLoggingEnabled) {
                writableDatabase.beginTransactionNonExclusive()
            } else {
                writableDatabase.beginTransaction()
            }
            try {
                val addShop = change.addShop
                if (addShop != null) {
                    shopFavoriteDao.insert(ShopFavoriteDb(addShop.id, addShop.retailer.id))
                }
                val addRetailer = change.addRetailer
                if (addRetailer != null) {
                    retailerFavoriteDao.insert(RetailerFavoriteEntity(addRetailer.id))
                }
                val removeRetailer = change.removeRetailer
                if (removeRetailer != null) {
                    retailerFavoriteDao.deleteById(removeRetailer.id)
                }
                for (shop in change.removeShops) {
                    shopFavoriteDao.deleteById(shop.id)
                }
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
            // The store update happens after the Room transaction ends, once per change, with the
            // batch time.
            favoritesStore.applyChange(change, now)
        }
        if (singles != null) {
            val loaded = shopFavoriteDao.findOrphanFavoriteIds()
            // Reload shops only when a just added favorite has no shop data yet
            if (loaded.any { singles.contains(it) }) {
                // Loads every orphan, not only the new ones, and blocks the worker until covers
                // refresh. Errors are ignored so the save still publishes.
                dm
                    .loadShops(loaded.toSet(), false)
                    .flatMapCompletable { dm.refreshCatalogCovers() }
                    .onErrorComplete()
                    .blockingAwait()
            }
        }
        // If more edits were queued meanwhile, their own scheduled save stamps, publishes and
        // syncs instead.
        if (hasNoPendingChanges()) {
            prefs.favoriteEditTimestamp = now
            publishState(repo.getActiveShops(), repo.getRetailers())
        }
    }

    /**
     * Runs a full sync: fetch the remote database, build the three snapshots, apply the merge
     * result and report the end through pending. Errors go to the controller and are swallowed,
     * with no retry here.
     */
    @Synchronized
    fun startFullSync() {
        if (!shouldSync() || syncDisposable?.isDisposed == false) {
            return
        }

        val revision = ++syncRevision
        // Completed in doFinally, whether the chain succeeds, fails or is disposed.
        val syncPending = CompletableSubject.create()
        pending = syncPending

        // After loading the context on sequentialScheduler, observeOn(io) moves the merge and any
        // blocking remote sync onto io.
        syncDisposable = dataSyncProvider
            .getDatabase(accountId)
            .flatMap { database ->
                loadContextAsync(database)
                    .observeOn(Schedulers.io())
            }
            .flatMap { context ->
                syncByAction(context).toSingleDefault(context)
            }
            .doOnSuccess { scheduleRevisionCheck(it.local.timestamp) }
            .doOnError { mux.onSyncError(it) }
            .doFinally {
                clearSyncIfCurrent(revision)
                syncPending.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Runs an incremental sync from the given state, asking only for a remote database changed
     * since the saved favoriteRevision. Errors lead to a full sync via onSyncError.
     */
    @Synchronized
    private fun startSync(activeShops: List<Shop>, retailers: List<Retailer>) {
        if (!shouldSync() || syncDisposable?.isDisposed == false) {
            return
        }

        val revision = ++syncRevision
        val initialTimestamp = prefs.favoriteRevision
        // The local snapshot is built now from the state just published, not when the remote
        // result arrives.
        val local = favoritesStore.createFavorites(activeShops, retailers)

        syncDisposable = dataSyncProvider
            .getDatabaseIfChanged(accountId, initialTimestamp)
            .map {
                val remote = SnapshotMapper.toState(it)
                SyncContext(remote, local, remote, it)
            }
            .flatMap { context ->
                syncByAction(context).toSingleDefault(context)
            }
            .doOnSuccess { scheduleRevisionCheck(it.local.timestamp) }
            .doOnError { onSyncError(revision, it) }
            .doFinally { clearSyncIfCurrent(revision) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Requires both authorization and a non-blank token; otherwise the start methods do nothing.
     */
    private fun shouldSync(): Boolean {
        return prefs.isAuthorized && !prefs.zennolixYaAccessToken.isBlank()
    }

    private fun loadContextAsync(database: UserDatabase): Single<SyncContext> {
        return Single
            .fromCallable {
                val usrState = favoritesStore.getUsrFavorites()
                val snapshot = SnapshotMapper.toState(database)
                // The remote snapshot serves as base when the stored user state has its revision;
                // otherwise the last saved local favorites do.
                val backup = if (usrState.revision == snapshot.revision) {
                    snapshot
                } else {
                    favoritesStore.getLocalFavorites()
                }
                SyncContext(backup, usrState, snapshot, database)
            }
            .subscribeOn(sequentialScheduler)
    }

    /**
     * Maps the merge result to work. Unchanged does nothing and Push applies the local diff
     * locally. Pull and Conflict first write the remote diff remotely, then run a local step using
     * the revision and timestamp that remote sync returns.
     */
    private fun syncByAction(context: SyncContext): Completable {
        return when (val action = FavoritesMerger.resolveMerge(context.base, context.local, context.remote)) {
            is FavoritesMerger.MergeResult.Unchanged -> {
                Completable.complete()
            }
            is FavoritesMerger.MergeResult.Push -> {
                applyChangesAsync(context, action.localDiff, action.revision, action.timestamp)
            }
            is FavoritesMerger.MergeResult.Pull -> {
                // After the remote write, only the favorites store is updated, not the Room
                // tables.
                fetchSnapshot(context, action.remoteDiff)
                    .flatMapCompletable {
                        applyDiffAsync(context, action.remoteDiff, it.revision, it.timestamp)
                    }
            }
            is FavoritesMerger.MergeResult.Conflict -> {
                // After the remote write, the local diff goes into Room and both stores, stamped
                // with the new remote revision.
                fetchSnapshot(context, action.remoteDiff)
                    .flatMapCompletable {
                        applyChangesAsync(context, action.localDiff, it.revision, it.timestamp)
                    }
            }
        }
    }

    /**
     * Mutates context.database in place and blocks its thread until the remote sync returns.
     */
    private fun fetchSnapshot(context: SyncContext, diff: FavoritesDiff): Single<DatabaseState> {
        return Single.fromCallable {
            SnapshotMapper.applyDiff(context.database, diff)
            dataSyncProvider.syncDatabase(context.database).blockingGet()
        }
    }

    /**
     * Writes the diff into Room in one transaction, removals before additions, then saves the
     * updated snapshot to both stores.
     */
    private fun applyChangesAsync(
        context: SyncContext,
        diff: FavoritesDiff,
        revision: Long,
        timestamp: Long
    ): Completable {
        return Maybe
            .fromCallable {
                val writableDatabase = db.openHelper.writableDatabase
                if (writableDatabase.isWriteAheadLoggingEnabled) {
                    writableDatabase.beginTransactionNonExclusive()
                } else {
                    writableDatabase.beginTransaction()
                }
                try {
                    for (shop in diff.removedShops.keys) {
                        shopFavoriteDao.deleteById(shop.toUuid())
                    }
                    for (retailer in diff.removedRetailers) {
                        retailerFavoriteDao.deleteById(retailer.toUuid())
                    }
                    for (retailer in diff.addedRetailers) {
                        retailerFavoriteDao.insert(RetailerFavoriteEntity(retailer.toUuid()))
                    }
                    for ((addShop, retailer) in diff.addedShops) {
                        shopFavoriteDao.insert(ShopFavoriteDb(addShop.toUuid(), retailer.toUuid()))
                    }
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }
                // Derives the snapshot from context.local, the state read when the sync began,
                // which is not re-read.
                val newSnapshot = context.local.applyDiff(diff)
                favoritesStore.saveUsrFavorites(newSnapshot, timestamp)
                favoritesStore.saveLocalFavorites(newSnapshot, revision, timestamp)
                val addedShopIds = diff.addedShops.keys
                    .takeIf { it.isNotEmpty() }
                    ?.map { it.toUuid() }
                    ?.toSet()
                    ?: emptySet()
                // The set from filterShopIds is what gets loaded; without added shops nothing is
                // loaded.
                val missingShopIds = if (addedShopIds.isNotEmpty()) {
                    repo.filterShopIds(addedShopIds)
                } else {
                    emptySet()
                }
                // With nothing to load, the state is emitted here and emitted again by the
                // trailing action.
                if (missingShopIds.isEmpty()) {
                    resultSubject.onNext(repo.getActiveShops() to repo.getRetailers())
                }
                // Returning null makes the Maybe empty, so flatMapCompletable completes without
                // loading. Errors from loadShops are not swallowed and fail the sync chain.
                missingShopIds.takeIf { it.isNotEmpty() }
            }
            .subscribeOn(sequentialScheduler)
            .flatMapCompletable { missing ->
                dm
                    .loadShops(missing, false)
                    .flatMapCompletable { dm.refreshCatalogCovers() }
                    .subscribeOn(Schedulers.io())
            }
            .andThen(
                Completable
                    .fromAction {
                        // Publishes after any requested shops have been loaded.
                        resultSubject.onNext(repo.getActiveShops() to repo.getRetailers())
                    }
                    .subscribeOn(sequentialScheduler)
            )
    }

    /**
     * Updates only the favorites store: it saves the whole snapshot when base is empty and applies
     * the diff otherwise.
     */
    private fun applyDiffAsync(
        context: SyncContext,
        diff: FavoritesDiff,
        revision: Long,
        timestamp: Long
    ): Completable {
        return Completable
            .fromAction {
                // An empty base leaves nothing to diff against, so the full local snapshot is
                // saved with the new revision.
                if (context.base.isEmpty()) {
                    favoritesStore.saveLocalFavorites(context.local, revision, timestamp)
                } else {
                    favoritesStore.applyDiff(diff, revision, timestamp)
                }
            }
            .subscribeOn(sequentialScheduler)
    }

    /**
     * Cancels the debounced save and drops queued edits under the lock. It then wipes Room and the
     * store on the worker, after any save already running.
     */
    fun clearFavorites() {
        synchronized(this) {
            saveDisposable?.dispose()
            pendingChanges = emptyList()
        }
        worker.schedule {
            val writableDatabase = db.openHelper.writableDatabase
            if (writableDatabase.isWriteAheadLoggingEnabled) {
                writableDatabase.beginTransactionNonExclusive()
            } else {
                writableDatabase.beginTransaction()
            }
            try {
                favoritesStore.clearAll()
                shopFavoriteDao.deleteAll()
                retailerFavoriteDao.deleteAll()
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
            // Zero marks that no edit is recorded, which a later revision check compares against.
            prefs.favoriteEditTimestamp = 0L
            publishState(emptyList(), emptyList())
        }
    }

    /**
     * Every publish is followed by an incremental sync attempt, which returns at once if a sync is
     * running or shouldSync fails.
     */
    private fun publishState(shops: List<Shop>, retailers: List<Retailer>) {
        resultSubject.onNext(shops to retailers)
        startSync(shops, retailers)
    }

    /**
     * Runs on the worker after a sync. If the edit timestamp still equals the synced local
     * timestamp, nothing was edited since, so the sync timestamp is copied in. For example, 1000
     * against 1000 copies favoriteSyncTimestamp, while 1000 against 1500 starts a new incremental
     * sync.
     */
    private fun scheduleRevisionCheck(timestamp: Long) {
        worker.schedule {
            if (timestamp == prefs.favoriteEditTimestamp) {
                prefs.favoriteEditTimestamp = prefs.favoriteSyncTimestamp
            } else {
                // Changes still queued will publish and sync through their own save, so no sync
                // starts here.
                if (hasNoPendingChanges()) {
                    startSync(repo.getActiveShops(), repo.getRetailers())
                }
            }
        }
    }
}
