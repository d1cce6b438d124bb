/*
 * Keeps the local cart table and a remote synced database of cart records in step, in both
 * directions. sync() fetches the cart database, builds a snapshot of each side as CartTuple maps
 * keyed by item id, and computeSyncState turns their differences into two CartChangeSets using a
 * SyncStrategy chosen from the cart sync revision stored in prefs. Remote changes are written and
 * the database synced first; local changes are applied and the new revision stored only after
 * that. A second data set handled by cyraVikUseCase travels in the same SyncState and is applied
 * next to the cart changes. clearCart resets the stored revision to zero, so the next sync runs as
 * a first sync.
 */
package app.cart4

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import android.util.Log
import app.cart.CartItem2
import app.cart2.CartSync
import app.cyravik.CyraVikSync
import app.data.ItemDao
import app.datasync.DataSyncManager
import app.datasync.DatabaseState
import app.datasync.UserDatabase
import app.recycler.PresenterExecutors
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.editRecord
import app.util.removeRecord
import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.TransactionRunner
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.uuidToString
import io.reactivex.disposables.Disposable

/**
 * Holds no cart data between calls except dataSyncKey: the revision lives in prefs, and item data
 * is read fresh from cartRepo and the remote database on each sync.
 */
class CartSyncManager(
    private val time: DateUtils2,
    private val prefs: Prefs,
    private val cartRepo: ItemDao,
    private val dataSyncProvider: DataSyncManager,
    private val schedulerProvider: PresenterExecutors,
    private val migrationDelegate: CartSync,
    private val cartItemCreateDelegate: CartItemFactory,
    private val cartSyncInteractor: CartSyncCoordinator,
    private val cyraVikUseCase: CyraVikSync
) {
    companion object
    {
        // These strings name the two remote record modules. Standard items are keyed by metaUuid
        // and custom items by uuid, so changing either value points reads and writes at other
        // records.
        private const val standardCartItemsKey = "standartCartItems"
        private const val customCartItemsKey = "customCartItems"
    }

    /**
     * FirstSync is chosen when no revision is stored. PreferRemote is chosen when the database
     * revision is newer than the stored one. PreferLocal covers every other case, including equal
     * revisions.
     */
    enum class SyncStrategy
    {
        FirstSync,
        PreferLocal,
        PreferRemote
    }

    /**
     * One side of the cart as maps keyed by item id. Built from lists through the secondary
     * constructor, a duplicate key keeps only the last item, as associateBy does.
     */
    private class CartTuple(
        val items: Map<String, DataSyncCartItem>,
        val customItems: Map<String, DataSyncCustomCartItem>
    )
    {
        constructor(
            items: List<DataSyncCartItem>,
            customItems: List<DataSyncCustomCartItem>
        ) : this(
            items.associateBy { it.metaUuid },
            customItems.associateBy { it.uuid }
        )

        /**
         * Returns the items of this tuple whose keys are missing from other, ignoring values. For
         * example, local keys {a, b} minus remote keys {b, c} gives just a. Items on both sides
         * with different contents are not included here; computeSyncState compares those
         * separately.
         */
        fun minus(other: CartTuple): CartTuple {
            val keysStd = items.keys - other.items.keys
            val keysCustom = customItems.keys - other.customItems.keys

            return CartTuple(
                keysStd.mapNotNull(items::get),
                keysCustom.mapNotNull(customItems::get)
            )
        }

        public override fun toString(): String
        {
            val strb = StringBuilder()
            strb.append("[")
            // Values are sorted by id so the log text is stable whatever the HashMap order. The
            // comma is added only when both groups print something.
            items.values.sortedBy { it.metaUuid }
                .joinTo(strb)

            if (items.isNotEmpty() && customItems.isNotEmpty())
            {
                strb.append(", ")
            }

            customItems.values.sortedBy { it.uuid }
                .joinTo(strb)
            return strb.append("]").toString()
        }
    }

    /**
     * Changes meant for one side: items to write, keyed by metaUuid or uuid, and ids to remove.
     * computeSyncState fills one instance for the local table and one for the remote database.
     */
    private class CartChangeSet
    {
        val setItems = HashMap<String, DataSyncCartItem>()
        val setCustomItems = HashMap<String, DataSyncCustomCartItem>()
        val removeItems = HashSet<String>()
        val removeCustomItems = HashSet<String>()

        // Lets callers skip the write step entirely when the diff found nothing for this side.
        val isEmpty: Boolean
            get() {
                return setItems.isEmpty() && setCustomItems.isEmpty() &&
                    removeItems.isEmpty() && removeCustomItems.isEmpty()
            }

        public override fun toString(): String {
            val strb = StringBuilder()
            strb.append("\tset=[")
            setItems.values.sortedBy { it.metaUuid }
                .joinTo(strb)

            if (setItems.isNotEmpty() && setCustomItems.isNotEmpty())
            {
                strb.append(", ")
            }

            setCustomItems.values.sortedBy { it.uuid }
                .joinTo(strb)
            strb.append("]\n\tremove=[")
            removeItems.sorted().joinTo(strb)

            if (removeItems.isNotEmpty() && removeCustomItems.isNotEmpty())
            {
                strb.append(", ")
            }

            removeCustomItems.sorted().joinTo(strb)
            return strb.append("]").toString()
        }
    }

    /**
     * Carries everything between the reactive steps. syncRevision starts as the stored revision
     * and is replaced by the database revision once the remote side is settled; that value is what
     * applyLocalSyncState saves.
     */
    private data class SyncState(
        val syncRevision: Long,
        val database: UserDatabase,
        val localChanges: CartChangeSet,
        val remoteChanges: CartChangeSet,
        val cyraVikSyncState: CyraVikSync.SyncState
    )

    /**
     * Formats one local row for the debug log: custom rows by id and description, other rows by
     * meta uuid, description and count.
     */
    private object ChangeDescriber : (CartItem2) -> CharSequence {
        override fun invoke(change: CartItem2): CharSequence {
            return if (change.isUser) {
                "${change.id}(${change.description})"
            } else {
                val uuid = change.metaId?.uuidToString()
                "$uuid(\"${change.description}\", count=${change.count})"
            }
        }
    }

    /**
     * Read once at construction, so the cart database name is fixed for the life of this manager.
     */
    private val dataSyncKey = dataSyncProvider.databaseNameProvider.cartListDbName

    /**
     * Runs last in the sync chain. The revision is saved only after the local cart and the cyraVik
     * data are updated, so if either throws, the old revision stays and the next sync repeats the
     * same comparison.
     */
    private fun applyLocalSyncState(syncState: SyncState)
    {
        if (!syncState.localChanges.isEmpty)
        {
            applyLocalChanges(syncState.localChanges)
        }

        if (syncState.cyraVikSyncState.localSnapshot != null)
        {
            cyraVikUseCase.applyLocal(syncState.cyraVikSyncState)
        }

        prefs.cartSyncRevision = syncState.syncRevision
    }

    /**
     * Error path of sync(). The message is logged only when crash reporting is enabled, but
     * finishSync is called in either case.
     */
    private fun logSyncError(e: Throwable)
    {
        if (CrashLogger.isReportingEnabled())
        {
            val message = "unable to sync cart items: ${e.describeThrowable()}"
            Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
        cartSyncInteractor.finishSync()
    }

    /**
     * Returns an already disposed handle and does nothing when no revision is stored. Otherwise
     * the revision is reset to zero before the background work starts, so the next sync is a first
     * sync even if the clearing step fails.
     */
    fun clearCart(): Disposable {
        if (prefs.cartSyncRevision == 0L)
        {
            return io.reactivex.disposables.Disposables.disposed()
        }
        prefs.cartSyncRevision = 0
        cartSyncInteractor.resetSync()

        return Completable.fromAction(::removeLocalOrphans)
                .subscribeOn(schedulerProvider.backgroundScheduler)
                .subscribe(::onClearFinished, ::logClearError)
    }

    /**
     * Scans the whole local table for rows matched by the change set. Custom rows match by id in
     * removeCustomItems. Other rows match by meta uuid when it is listed in removeItems, or when
     * it appears in setItems with a partnerUuid equal to the row's retailer id. Rows without a
     * metaId never match.
     */
    private fun applyLocalChanges(changesets: CartChangeSet)
    {
        val removeItems = HashSet<CartItem2>()

        for (localItem in cartRepo.getAll())
        {
            if (localItem.isUser)
            {
                if (changesets.removeCustomItems.contains(localItem.id))
                {
                    removeItems.add(localItem)
                }
            }
            else
            {
                val isExists = localItem.metaId?.uuidToString()?.let { uuid ->
                    uuid in changesets.removeItems ||
                    changesets.setItems[uuid].let { setItem ->
                        setItem != null && setItem.partnerUuid == localItem.retailer.id.uuidToString()
                    }
                } ?: false

                if (isExists)
                {
                    removeItems.add(localItem)
                }
            }
        }

        val updateableItems = HashSet<CartItem2>()

        // Standard items are built through cartItemCreateDelegate, while custom items convert
        // themselves.
        changesets.setItems.values.mapTo(updateableItems, cartItemCreateDelegate::buildCartItem)
        changesets.setCustomItems.values.mapTo(updateableItems, DataSyncCustomCartItem::toCartItem)

        // When the change set matches no local row and has nothing to write, nothing is logged,
        // stored or refreshed.
        if (removeItems.isEmpty() && updateableItems.isEmpty()) return

        if (CrashLogger.isLoggingEnabled())
        {
            val removeString = removeItems.joinToString(transform = ChangeDescriber)
            val message = "sync cart update local items:\n$changesets\n\tactual remove=[$removeString]"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }

        val applyChanges = {
            cartRepo.insertAll(removeItems)
            updateableItems.forEach(cartRepo::delete)
        }

        // Run inside a transaction when the repository supports it
        if (cartRepo is TransactionRunner)
        {
            cartRepo.runInTransaction(applyChanges)
        }
        else
        {
            applyChanges()
        }

        // blockingAwait holds the background thread until the refresh finishes, so the revision is
        // saved only afterwards. A refresh error is thrown here and fails the whole sync.
        if (updateableItems.isNotEmpty())
        {
            cartItemCreateDelegate.refreshCartItems(updateableItems).blockingAwait()
        }
    }

    /**
     * The remote writes run first, then syncDatabase runs on the edited database. The
     * DatabaseState it emits supplies the new revision.
     */
    private fun remoteChangesCompletable(syncState: SyncState): Single<DatabaseState>
    {
        return Completable.fromAction { applyRemoteSyncState(syncState) }
                .andThen(dataSyncProvider.syncDatabase(syncState.database))
    }

    /**
     * Removals run before writes. Within one diff, the remove sets and the set maps hold keys from
     * different cases, so no key is both removed and written in the same run.
     */
    private fun writeRemoteChanges(
        database: UserDatabase,
        changesets: CartChangeSet
    )
    {
        if (CrashLogger.isLoggingEnabled())
        {
            val message = "sync cart update remote items:\n$changesets"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }

        for (standardRemove in changesets.removeItems)
        {
            database.removeRecord(standardCartItemsKey, standardRemove)
        }

        for (customRemove in changesets.removeCustomItems)
        {
            database.removeRecord(customCartItemsKey, customRemove)
        }

        changesets.setItems.values.forEach { writeRemoteItem(database, it) }
        changesets.setCustomItems.values.forEach { writeRemoteCustomItem(database, it) }
    }

    /**
     * Each part is skipped when it has nothing to send, so an empty cart diff still lets the
     * cyraVik changes go out.
     */
    private fun applyRemoteSyncState(syncState: SyncState)
    {
        if (!syncState.remoteChanges.isEmpty)
        {
            writeRemoteChanges(syncState.database, syncState.remoteChanges)
        }

        if (syncState.cyraVikSyncState.remoteChanges != null)
        {
            cyraVikUseCase.applyRemote(syncState.cyraVikSyncState, syncState.database)
        }
    }

    /**
     * Passes to insertAll every local row except non-custom rows that have an offer id but no
     * metaId, which is the same condition collectLocalItems uses to start migration. It then
     * clears the cyraVik data.
     */
    private fun removeLocalOrphans()
    {
        cartRepo.insertAll(
            cartRepo.getAll().filterNot { cartItem ->
                !cartItem.isUser &&
                cartItem.offerId != Entity2.EMPTY_ID &&
                cartItem.metaId == null
            }
        )
        cyraVikUseCase.clear()
    }

    /**
     * Error path of clearCart. The message is logged only when reporting is enabled, and
     * finishSync is always called.
     */
    private fun logClearError(e: Throwable)
    {
        if (CrashLogger.isReportingEnabled())
        {
            val message = "unable to clear cart items: ${e.describeThrowable()}"
            Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
        cartSyncInteractor.finishSync()
    }

    /**
     * Builds the local snapshot; non-custom rows are converted through
     * DataSyncCartItem.fromCartItem, custom rows through DataSyncCustomCartItem.
     */
    private fun collectLocalItems(): CartTuple
    {
        val items = ArrayList<DataSyncCartItem>()
        val customItems = ArrayList<DataSyncCustomCartItem>()
        var localTable = cartRepo.getAll()

        // Only on a first sync: rows with an offer but no metaId trigger refreshMissingMeta, and
        // the table is read again so those rows can get a meta uuid before the comparison.
        if (prefs.cartSyncRevision == 0L)
        {
            val isShouldMigrate = localTable.any { cartItem ->
                !cartItem.isUser &&
                cartItem.offerId != Entity2.EMPTY_ID &&
                cartItem.metaId == null
            }

            if (isShouldMigrate)
            {
                migrationDelegate.refreshMissingMeta()
                localTable = cartRepo.getAll()
            }
        }

        localTable.forEach { cartItem ->
            if (cartItem.isUser)
            {
                customItems += DataSyncCustomCartItem(cartItem)
            }
            else
            {
                val item = DataSyncCartItem.fromCartItem(cartItem)
                // A null result skips the row, so it takes no part in the diff and is never pushed
                // or removed by it.
                items += item ?: return@forEach
            }
        }

        return CartTuple(items, customItems)
    }

    /**
     * Remote records that fromRecord cannot turn into an item are dropped, so they count as absent
     * from the remote side.
     */
    private fun readRemoteTuple(database: UserDatabase): CartTuple
    {
        val standardRecords = database.getRecords(standardCartItemsKey)
        val remoteItems = standardRecords.mapNotNull {
            DataSyncCartItem.fromRecord(it)
        }

        val customRecords = database.getRecords(customCartItemsKey)
        val remoteCustomItems = customRecords.mapNotNull {
            DataSyncCustomCartItem.fromRecord(it)
        }

        return CartTuple(remoteItems, remoteCustomItems)
    }

    /**
     * editRecord is requested before the existence check. If a record already exists, the item
     * fills a RecordEditContext that wraps the editor, given the current record, and the context
     * is then applied against that record. A new record is filled straight into the editor with no
     * current record.
     */
    private fun writeRemoteItem(
        database: UserDatabase,
        syncItem: DataSyncCartItem
    )
    {
        val moduleId = standardCartItemsKey
        val recordId = syncItem.metaUuid

        val currentRecord = database.getRecord(moduleId, recordId)
        val recordEditor = database.editRecord(moduleId, recordId)

        if (currentRecord != null)
        {
            val tracker = RecordEditContext(recordEditor)
            syncItem.fillEditContext(tracker, time, currentRecord)
            tracker.applyRecord(currentRecord)
        }
        else
        {
            syncItem.fillEditContext(recordEditor, time, null)
        }
    }

    /**
     * Same flow as writeRemoteItem for custom items, keyed by uuid, except that writeTo takes no
     * time source or current record.
     */
    private fun writeRemoteCustomItem(
        database: UserDatabase,
        customItem: DataSyncCustomCartItem
    )
    {
        val moduleId = customCartItemsKey
        val recordId = customItem.uuid

        val currentRecord = database.getRecord(moduleId, recordId)
        val recordEditor = database.editRecord(moduleId, recordId)

        if (currentRecord != null)
        {
            val tracker = RecordEditContext(recordEditor)
            customItem.writeTo(tracker)
            tracker.applyRecord(currentRecord)
        }
        else
        {
            customItem.writeTo(recordEditor)
        }
    }

    /**
     * Example with stored revision 5 and database revision 7, so PreferRemote: local {a, b},
     * remote {b', c}, where b' differs from b. a is removed locally, c is set locally and b is
     * replaced locally by b'; the remote change set stays empty. Under PreferLocal the same input
     * removes c remotely and writes a and b remotely. FirstSync handles local-only and differing
     * items like PreferLocal, but copies remote-only items down instead of deleting them.
     */
    private fun computeSyncState(
        databaseState: UserDatabase,
        localTuple: CartTuple,
        remoteTuple: CartTuple
    ): SyncState
    {
        val localChanges = CartChangeSet()
        val remoteChanges = CartChangeSet()

        val syncRevision = prefs.cartSyncRevision
        // Example: stored 7 and database 7 gives PreferLocal; stored 0 gives FirstSync whatever
        // the database revision.
        val strategy = when
        {
            syncRevision == 0L -> SyncStrategy.FirstSync
            databaseState.revision > syncRevision -> SyncStrategy.PreferRemote
            else -> SyncStrategy.PreferLocal
        }

        if (CrashLogger.isLoggingEnabled())
        {
            val message =
                "sync cart items\n\tlocal=$localTuple\n\tremote=$remoteTuple\n\tstrategy=$strategy"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }

        // Cart items that are only present in the local cart
        localTuple.minus(remoteTuple).also { positiveRemotes ->

            for ((metaId, remoteItem) in positiveRemotes.items)
            {
                when (strategy)
                {
                    SyncStrategy.PreferRemote -> localChanges.removeItems.add(metaId)
                    else -> remoteChanges.setItems[metaId] = remoteItem
                }
            }

            for ((uuid, remoteCustomItem) in positiveRemotes.customItems)
            {
                when (strategy)
                {
                    SyncStrategy.PreferRemote -> localChanges.removeCustomItems.add(uuid)
                    else -> remoteChanges.setCustomItems[uuid] = remoteCustomItem
                }
            }
        }

        // Cart items that are only present on the server
        remoteTuple.minus(localTuple).also { negativeRemotes ->

            for ((metaId, localItem) in negativeRemotes.items)
            {
                when (strategy)
                {
                    SyncStrategy.PreferLocal -> remoteChanges.removeItems.add(metaId)
                    else -> localChanges.setItems[metaId] = localItem
                }
            }

            for ((uuid, localCustomItem) in negativeRemotes.customItems)
            {
                when (strategy)
                {
                    SyncStrategy.PreferLocal -> remoteChanges.removeCustomItems.add(uuid)
                    else -> localChanges.setCustomItems[uuid] = localCustomItem
                }
            }
        }

        // Cart items present on both sides but with different values
        for ((metaId, localItem) in localTuple.items)
        {
            val remoteItem = remoteTuple.items[metaId]
            // The items are compared with equals. Any difference writes the whole item to the side
            // that does not win under the strategy.
            if (remoteItem != null && localItem != remoteItem)
            {
                @Suppress("IMPLICIT_CAST_TO_ANY")
                when (strategy)
                {
                    SyncStrategy.PreferRemote -> localChanges.setItems[metaId] = remoteItem
                    else -> remoteChanges.setItems[metaId] = localItem
                }
            }
        }

        for ((uuid, localCustomItem) in localTuple.customItems)
        {
            val remoteCustomItem = remoteTuple.customItems[uuid]
            if (remoteCustomItem != null && localCustomItem != remoteCustomItem)
            {
                when (strategy)
                {
                    SyncStrategy.PreferRemote -> localChanges.setCustomItems[uuid] = remoteCustomItem
                    else -> remoteChanges.setCustomItems[uuid] = localCustomItem
                }
            }
        }

        // The cyraVik data is reconciled with the same strategy and the same database as the cart
        // items.
        val cyraVikState = cyraVikUseCase.sync(strategy, databaseState)

        return SyncState(
            syncRevision,
            databaseState,
            localChanges,
            remoteChanges,
            cyraVikState
        )
    }

    /**
     * fromCallable defers the table and record reads until subscription, so they run on the
     * background scheduler chosen in sync().
     */
    private fun loadLocalState(database: UserDatabase): Single<SyncState>
    {
        return Single.fromCallable { buildSyncState(database) }
    }

    private fun buildSyncState(database: UserDatabase): SyncState
    {
        return computeSyncState(
            database,
            collectLocalItems(),
            readRemoteTuple(database)
        )
    }

    /**
     * When nothing has to go to the remote side, neither the remote writes nor syncDatabase run,
     * and the revision just read from the database becomes the new local revision. Otherwise the
     * revision comes from the result of syncDatabase.
     */
    private fun resolveSyncState(syncState: SyncState): Single<SyncState>
    {
        if (syncState.remoteChanges.isEmpty && syncState.cyraVikSyncState.remoteChanges == null)
        {
            return Single.just(
                syncState.copy(syncRevision = syncState.database.revision)
            )
        }

        return remoteChangesCompletable(syncState)
            .map { syncState.withRemoteRevision(it) }
    }

    /**
     * The steps run in order on the background scheduler: fetch the database, build and diff the
     * snapshots, push remote changes, then apply local changes and store the revision. Any error
     * skips the remaining steps and goes to logSyncError. Disposing the returned handle cancels
     * the chain.
     */
    fun sync(): Disposable
    {
        cartSyncInteractor.resetSync()

        return dataSyncProvider.getDatabase(dataSyncKey)
                .flatMap { loadLocalState(it) }
                .flatMap { resolveSyncState(it) }
                .flatMapCompletable { applySyncStateAsync(it) }
                .subscribeOn(schedulerProvider.backgroundScheduler)
                .subscribe(::onSyncFinished, ::logSyncError)
    }

    /**
     * Takes the revision from the state emitted by syncDatabase, so the stored revision matches
     * the database after this run's own writes.
     */
    private fun SyncState.withRemoteRevision(it: DatabaseState): SyncState
    {
        return copy(syncRevision = it.revision)
    }

    /**
     * Wrapped in a Completable so the local writes run inside the same chain and any failure
     * reaches logSyncError.
     */
    private fun applySyncStateAsync(syncState: SyncState): CompletableSource
    {
        return Completable.fromAction { applyLocalSyncState(syncState) }
    }

    /**
     * Success path of sync(): listeners are told the cart may have changed, even when both change
     * sets were empty.
     */
    private fun onSyncFinished()
    {
        cartSyncInteractor.notifyCartChanged()
    }

    /**
     * Success path of clearCart, with the same notification as a finished sync.
     */
    private fun onClearFinished()
    {
        cartSyncInteractor.notifyCartChanged()
    }
}
