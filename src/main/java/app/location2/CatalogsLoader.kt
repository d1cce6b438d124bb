/*
 * Loads shops and catalogs for a location one retailer at a time, writes them into the shop
 * repository, and publishes progress and a final status. loadCatalogsAndShops closes the gates,
 * then runs loadRetailers, which fetches up to three retailers at once and writes them one at a
 * time in batches taken from RetailerWriteQueue. It then reloads shops and retailers for the
 * stored ids, then catalogs for all shop ids, and always ends in finishLoad, which reopens the
 * gates and emits on resultSubject and stateSubject. loadEntities is a separate path that stores
 * entities and reports load state on the same stateSubject.
 */
package app.location2

import app.analytics.ErrorReporting
import android.util.Log
import androidx.annotation.WorkerThread
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.NetworkLoader as DataManager
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.entity.Point
import com.zennolix.protobuf.content.v3.mobile.Catalogs
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Shops
import app.data.ShopRepository
import app.db.MissingLocationRetailer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import okio.ByteString
import app.util.CrashLogger
import app.util.causeChain
import app.util.describeThrowable
import java.util.concurrent.CountDownLatch

private const val TAG = "Lessy"

/** Loads catalogs and shops */
class CatalogsLoader(
        private val time: DateUtils2,
        private val prefs: Prefs,
        private val dm: DataManager,
        private val contentRepo: ShopRepository,
        private val config: Configs,
        errorReporter: ErrorReporting
) {

    /**
     * Receives the entities after each successful loadEntities, and the throwable after a failed
     * one.
     */
    private val loadErrorHandler = ContentEntitiesChecker(contentRepo, errorReporter)

    /**
     * Holds one gate per retailer of the latest loadRetailers run. Each is created closed, opened
     * once that retailer's batch is written, and opened again in doFinally.
     */
    private var retailerGates: Map<ByteString, LatchGate> = emptyMap()

    val isLoading: Boolean
        get() = loading

    /**
     * These start open and are closed at the start of loadCatalogsAndShops. favoriteGate and
     * catalogGate reopen in reloadRetailersAfter, and all three reopen in finishLoad.
     */
    private val catalogGate = LatchGate()
    private val shopGate = LatchGate()
    private val favoriteGate = LatchGate()

    val loadStates: Observable<LocationCatalogsLoadState>

    val results: Observable<DataManager.ResultStatus>
        get() = resultSubject

    /**
     * Set true when loadCatalogsAndShops is called (not when it is subscribed) and false in
     * finishLoad; volatile because isLoading may be read from other threads.
     */
    @Volatile
    private var loading = false
    /**
     * Set when trackLoading wraps a Completable and cleared once that Completable is subscribed.
     */
    @Volatile
    private var subscribing = false

    /**
     * Emits one final status per completed loadCatalogsAndShops run; a plain PublishSubject, so
     * late subscribers miss earlier results.
     */
    private val resultSubject = PublishSubject.create<DataManager.ResultStatus>()
    /**
     * Serialized because onNext is called from several places, such as the batching step,
     * doOnSubscribe and finishLoad, which may run on different threads.
     */
    private val stateSubject: Subject<LocationCatalogsLoadState> =
        PublishSubject.create<LocationCatalogsLoadState>().toSerialized()

    private var queue: RetailerWriteQueue? = null

    init {
        // Assigned here rather than at the declaration because initializers run in source order
        // and stateSubject is only created below. hide() stops callers from pushing states, and
        // observeOn moves delivery to the computation scheduler.
        loadStates = stateSubject.hide()
            .observeOn(Schedulers.computation())
    }

    fun loadCatalogsAndShops(location: Point, retailerIds: Collection<ByteString>): Completable {
        loading = true
        favoriteGate.close()
        catalogGate.close()
        // shopGate is closed only when the repository reports no data; otherwise it keeps its
        // current state.
        if (!contentRepo.hasData()) {
            shopGate.close()
        }
        // Every error in the chain is turned into ERROR by logAndMapError, so finishLoad runs on
        // both outcomes and the returned Completable completes instead of failing.
        return loadRetailers(location, retailerIds)
            .flatMap { result -> loadMissingAfterResult(result) }
            .flatMap { result: DataManager.ResultStatus -> reloadRetailersAfter(result) }
            .onErrorReturn { throwable -> logAndMapError(throwable) }
            .doOnSuccess { result: DataManager.ResultStatus -> finishLoad(result) }
            .ignoreElement()
    }

    private fun loadRetailers(location: Point, retailerIds: Collection<ByteString>): Single<DataManager.ResultStatus> {
        // Captured by the closures below; it is only incremented inside concatMapSingle, which
        // processes one holder at a time.
        var loaded = 0
        val configSettings = config.getSettings()
        // When loading is disabled, no network request is made: the repository is reset, shops are
        // linked to the point, and OK is returned. retailerGates and queue are left from the
        // previous run.
        if (configSettings != null && configSettings.catalogsDataLoadingDisabled) {
            return Single.fromCallable {
                contentRepo.reset()
                contentRepo.linkShopsToPoint(location, retailerIds)
                stateSubject.onNext(LoadStateImpl(isLoading = true))
                DataManager.ResultStatus.OK
            }
        }
        // Each gate starts closed. Duplicate ids collapse into a single map key, so they get a
        // single gate.
        val gates = retailerIds.associateWithTo(mutableMapOf()) {
            LatchGate(false)
        }
        this.retailerGates = gates
        val queue = RetailerWriteQueue(retailerIds).also { this.queue = it }
        // generate pulls ids from the queue only as downstream requests them and completes when
        // pollRetailerId returns null. flatMapSingle then loads at most three retailers
        // concurrently.
        return Flowable.generate<ByteString> { emitter ->
            val nextRetailerId = queue.pollRetailerId()
            if (nextRetailerId == null) {
                emitter.onComplete()
                return@generate
            }
            emitter.onNext(nextRetailerId)
        }
            .flatMapSingle(
                Function { retailerId ->
                    loadRetailerHolder(
                        location,
                        retailerId
                    )
                },
                false,
                3
            )
            .concatMapSingle(Function { retailerHolder ->
                Single.fromCallable {
                    // Whatever batch takeNextBatch returns is written. An empty batch writes
                    // nothing, but still advances the progress count below.
                    queue.enqueue(retailerHolder)
                    val batch = queue.takeNextBatch()
                    if (batch.isNotEmpty()) {
                        // Lazy sequence over every shop in the batch; retailers without shops
                        // contribute nothing.
                        val shopsSource = batch.asSequence()
                            .flatMap { it.shops?.shops?.asSequence() ?: emptySequence() }
                        // Null when the batch has no catalogs, so applyCatalogs is skipped instead
                        // of being called with an empty list.
                        val catalogs = batch
                            .flatMapTo(mutableListOf()) { it.catalogs?.catalogs.orEmpty() }
                            .takeIf { it.isNotEmpty() }
                        contentRepo.storeShops(shopsSource)
                        catalogs?.let { contentRepo.applyCatalogs(it, true) }
                        // A retailer whose merged status is ERROR is saved as missing, flagging
                        // the part that failed. For example, catalogsStatus ERROR with shopsStatus
                        // OK gives missingCatalogs=true and missingShops=false. Any other status
                        // removes its segment. The gate opens either way.
                        for (batchRetailer in batch) {
                            if (batchRetailer.mergedStatus == DataManager.ResultStatus.ERROR) {
                                val missing = MissingLocationRetailer(
                                    location = location,
                                    id = batchRetailer.retailerId,
                                    missingCatalogs = batchRetailer.catalogsStatus == DataManager.ResultStatus.ERROR,
                                    missingShops = batchRetailer.shopsStatus == DataManager.ResultStatus.ERROR
                                )
                                contentRepo.saveSnapshot(missing)
                            }
                            else {
                                contentRepo.removeSegment(batchRetailer.retailerId)
                            }
                            retailerGates[batchRetailer.retailerId]?.open()
                        }
                    }
                    // Counts holders processed rather than written, so five ids report 1/5 through
                    // 5/5.
                    loaded += 1
                    stateSubject.onNext(LoadStateImpl(
                        isLoading = true,
                        total = retailerIds.size,
                        loaded = loaded
                    ))
                    // The holder flows on to the reduce, which starts at ERROR and, through merge,
                    // adopts each holder's status until one is not ERROR. An empty id list
                    // therefore yields ERROR.
                    retailerHolder
                }
            }, 1)
            // stays OK as soon as any retailer was loaded successfully
            .reduce(DataManager.ResultStatus.ERROR) { result, retailerHolder -> result.merge(retailerHolder) }
            .doOnSubscribe {
                // doOnSubscribe runs before any id is pulled, so the reset, the point link and the
                // 0-of-total state precede every fetch.
                contentRepo.reset()
                contentRepo.linkShopsToPoint(location, retailerIds)
                stateSubject.onNext(LoadStateImpl(
                    isLoading = true,
                    total = retailerIds.size,
                    loaded = loaded
                ))
            }
            .doOnError { throwable ->
                if (CrashLogger.isReportingEnabled()) {
                    // Only logs; the error still travels on to logAndMapError.
                    val errorMessage =
                        "loadCatalogsAndShops error=${throwable.describeThrowable()}"
                    Log.e(TAG, "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $errorMessage")
                }
            }
            .doFinally {
                // Runs on success, error or disposal, so no retailer gate stays closed after a
                // run.
                for (gate in retailerGates.values) {
                    gate.open()
                }
            }
    }

    /**
     * A non-OK result from the shop and retailer reload invalidates the repository but does not
     * change the status passed on. An error from that reload fails the Single and becomes ERROR
     * downstream.
     */
    private fun loadMissingAfterResult(result: DataManager.ResultStatus): Single<DataManager.ResultStatus> {
        val missingRequired = loadContentRetailers()
        return missingRequired.map {
            if (it != DataManager.ResultStatus.OK) {
                contentRepo.invalidate()
            }
            result
        }
    }

    /**
     * favoriteGate and catalogGate open before the catalog reload; shopGate waits for finishLoad.
     */
    private fun reloadRetailersAfter(inputResult: DataManager.ResultStatus): SingleSource<DataManager.ResultStatus> {
        favoriteGate.open()
        catalogGate.open()
        val ids = contentRepo.getShopIdsAll()
        if (ids.isNotEmpty()) {
            // Any failure of the catalog load becomes ERROR; with no shop ids the input status
            // passes through unchanged.
            return dm.loadCatalogs(ids, true)
                .map { items: Map<ByteString, DataManager.ResultStatus> -> mergeCatalogResults(inputResult, items) }
                .onErrorReturn { DataManager.ResultStatus.ERROR }
        }
        return Single.just(inputResult)
    }

    private fun mergeCatalogResults(
            inputResult: DataManager.ResultStatus,
            catalogResults: Map<ByteString, DataManager.ResultStatus>
    ): DataManager.ResultStatus =
        if (catalogResults.values.any { it == DataManager.ResultStatus.ERROR }) {
            DataManager.ResultStatus.ERROR
        }
        else {
            inputResult
        }

    private fun logAndMapError(throwable: Throwable): DataManager.ResultStatus {
        if (CrashLogger.isReportingEnabled()) {
            val errorMessage = throwable.causeChain()
            Log.e(TAG, "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $errorMessage")
        }
        return DataManager.ResultStatus.ERROR
    }

    /**
     * The repository reset and loading state happen on subscribe. On success, entities are stored
     * and validated; on failure, the error is reported, loading false is emitted, and the error
     * still reaches the caller.
     */
    fun loadEntities(location: Point): Completable =
        dm.getEntities(location)
            .doOnSuccess(::applyEntities)
            .doOnError(::reportError)
            .ignoreElement()
            .trackLoading()

    private fun applyEntities(entities: Entities) {
        contentRepo.storeEntities(entities)
        // The save time is recorded only after storeEntities returns and before validation runs.
        prefs.dataSavedTime = time.nowMillis()
        loadErrorHandler.validate(entities)
        stateSubject.onNext(LoadStateImpl(isLoading = false))
    }

    private fun reportError(throwable: Throwable) {
        loadErrorHandler.onLoadError(throwable)
    }

    private fun Completable.trackLoading(): Completable {
        // Set when the Completable is built, not when it is subscribed; reloadContent clears it on
        // subscribe.
        subscribing = true
        return doOnSubscribe { reloadContent(it) }
            .doOnError(::notifyEntitiesError)
    }

    private fun reloadContent(disposable: Disposable?) {
        // A failing reset is logged and swallowed, so the entities request still starts.
        runCatching { this@CatalogsLoader.contentRepo.reset() }
            .onFailure(::logError)
        subscribing = false
        this@CatalogsLoader.stateSubject.onNext(LoadStateImpl(isLoading = true))
    }

    private fun notifyEntitiesError(throwable: Throwable) {
        this@CatalogsLoader.stateSubject.onNext(LoadStateImpl(isLoading = false))
    }

    /**
     * Keeps the first non-ERROR status; while still ERROR, takes the holder's merged status.
     */
    private fun DataManager.ResultStatus.merge(other: RetailerHolder): DataManager.ResultStatus =
        if (this == DataManager.ResultStatus.ERROR) other.mergedStatus
        else this

    private fun logError(error: Throwable) {
        if (CrashLogger.isReportingEnabled()) {
            val message = error.describeThrowable()
            Log.e(TAG, "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
    }

    private fun loadRetailerHolder(location: Point, retailerId: ByteString): Single<RetailerHolder> {
        // Both requests map their errors to an ERROR result, so neither failure fails the holder
        // Single. mergeArray subscribes to both at once, and toList collects zero to two results
        // in completion order; an empty Maybe adds nothing.
        val shops = dm.getLocationRetailerShops(location, retailerId)
            .map(::wrapShops)
            .onErrorReturnItem(ShopsResult(value = null, result = DataManager.ResultStatus.ERROR))
        val catalogs = dm.getLocationRetailerOffers(location, retailerId)
            .map(::wrapCatalogs)
            .onErrorReturnItem(CatalogResult(catalogs = null, result = DataManager.ResultStatus.ERROR))
        return Maybe.mergeArray(shops, catalogs)
            .toList()
            .map { wrapRetailerData(retailerId, it) }
    }

    private fun wrapShops(it: Shops) = ShopsResult(value = it, result = DataManager.ResultStatus.OK)

    private fun wrapCatalogs(it: Catalogs) = CatalogResult(catalogs = it, result = DataManager.ResultStatus.OK)

    private fun wrapRetailerData(retailerId: ByteString, results: List<Any>) = RetailerHolder(retailerId, results)

    private fun mapLocationResult(it: DataManager.ResultStatus): SingleSource<DataManager.ResultStatus> {
        val resources = contentRepo.getAllIds()
        return dm.loadRetailers(resources).map { status -> it.merge(status) }
    }

    private fun loadShopsForIds(shops: Set<ByteString>): SingleSource<DataManager.ResultStatus> = dm.loadShops(shops, false)

    /**
     * fromCallable reads the shop id set at subscription time, then loads those shops and
     * afterwards the retailers for all stored ids.
     */
    private fun loadContentRetailers(): Single<DataManager.ResultStatus> {
        return Single.fromCallable { contentRepo.getShopIdSet() }
            .flatMap(Function(::loadShopsForIds))
            .flatMap(Function(::mapLocationResult))
    }

    @WorkerThread
    private fun finishLoad(result: DataManager.ResultStatus) {
        // Gates reopen before refresh, so waiters are released even if refresh or clearCache
        // fails; those failures are only logged. The result is emitted before the final
        // isLoading=false state.
        loading = false
        favoriteGate.open()
        shopGate.open()
        catalogGate.open()
        if (result == DataManager.ResultStatus.OK) {
            runCatching {
                contentRepo.refresh()
                contentRepo.clearCache()
            }.onFailure(::logError)
        }
        resultSubject.onNext(result)
        stateSubject.onNext(LoadStateImpl(isLoading = false))
    }

    /**
     * total and loaded stay null when a state carries no progress numbers.
     */
    private class LoadStateImpl(
        override val isLoading: Boolean,
        override val total: Int? = null,
        override val loaded: Int? = null
    ) : LocationCatalogsLoadState

    /**
     * A count of 0 means open. close replaces the latch only while it is open, so repeated closes
     * share one latch, and open on an already-open latch has no effect. The field is volatile so a
     * replaced latch is visible across threads.
     */
    private class LatchGate(isOpened: Boolean = true) {
        @Volatile
        private var latch = CountDownLatch(if (isOpened) 0 else 1)

        fun close() {
            if (latch.count == 0L) {
                latch = CountDownLatch(1)
            }
        }

        fun open() {
            latch.countDown()
        }
    }
}
