/*
 * Wraps the backend content, ads, check and location APIs in RxJava streams and writes what they
 * return into the content and promo repositories. Retailer, catalog and shop loads fan out one
 * request per id, gather the results and then wait on one shared completable before saving. That
 * completable is guarded by a lock and loads entities for the selected city when no retailer types
 * are stored yet. Batch outcomes are folded into a ResultStatus, where the more severe value wins.
 * Promo requests replace and dispose the previous subscription, and the constructor installs a
 * process-wide RxJava error handler.
 */
package com.zennolix.android.model

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

import android.util.Log

import androidx.annotation.WorkerThread

import promo.PromoCache as AdRepository

import com.zennolix.android.dto.Check
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.api.AdsApi
import com.zennolix.android.model.api.CbApi
import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.api.SusaninApi
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.macros.PlaceholderResolver.CoordinateFormatter
import com.zennolix.android.model.webapp.WebAppSessionSource as WebEngineInfoProvider
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Catalogs
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Shop
import com.zennolix.protobuf.content.v3.mobile.Shops
import com.zennolix.protobuf.content.v3.mobile.Retailer as ProtoRetailer

import app.db.CatalogCover as RetailerCover

import app.location2.ContentEntitiesChecker as EntitiesErrorLogger

import app.build.AppEnvironment as Environment

import app.analytics.ErrorReporting as ErrorReporter

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import app.location.LocationFacade

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.ByteString

import app.data.ShopRepository as ContentRepository

import retrofit2.Response

import app.recycler.PresenterExecutors as SchedulerProvider

import app.util.CrashLogger as DebugLog
import app.util.ProtoFileUtils
import app.util.describeThrowable as detailMessage
import io.reactivex.plugins.RxJavaPlugins

/**
 * Loads entities, catalogs, retailers, shops, promo and checks through the backend APIs
 * and stores the results in the repositories.
 */
class NetworkLoader(
    private val env: Environment,
    private val contentApi: ContentApi,
    private val adsApi: AdsApi,
    private val cbApi: CbApi,
    private val susaninApi: SusaninApi,
    private val repo: ContentRepository,
    private val adRepo: AdRepository,
    private val webEngineInfoProvider: WebEngineInfoProvider,
    private val promoSlotsImageLoader: PromoImagePreloader,
    private val schedulerProvider: SchedulerProvider,
    private val locationFacade: LocationFacade,
    errorReporter: ErrorReporter
) {
    /**
     * Statuses are ordered by severity, so merge returns the worse one; for example
     * OK.merge(PROBLEM) gives PROBLEM because 0 < 1, and anything merged with ERROR gives ERROR.
     */
    enum class ResultStatus(private val severity: Int) {
        OK(0), PROBLEM(1), ERROR(Int.MAX_VALUE);

        fun merge(other: ResultStatus): ResultStatus {
            // On equal severity the receiver is returned, which is the same value anyway.
            return if (severity >= other.severity) this else other
        }
    }

    /**
     * Content type of the request body that carries a check's QR text in postCheck.
     */
    private val textPlain = "text/plain; charset=utf-8".toMediaType()
    /**
     * Holds the subscription of the latest requestPromo call, so each new request can swap itself
     * in atomically and dispose the one it replaces.
     */
    private val promoDisposable = AtomicReference<io.reactivex.disposables.Disposable>()

    /**
     * One-shot gate shared by all loads that must wait for entities; it is null until first needed
     * and is cleared after a failure so the next caller starts a fresh attempt. Read and written
     * only under lock.
     */
    private var catalogCoversSubject: io.reactivex.subjects.CompletableSubject? = null
    private val lock = Object()

    private val errorLogger = EntitiesErrorLogger(repo, errorReporter)

    enum class HttpMethod {
        GET, POST
    }

    /**
     * Only the caller that creates the subject starts any work, and it does so outside the lock.
     * Later callers get the same subject, which replays completion or error to each new
     * subscriber.
     */
    private fun getOrCreateCoversSubject(): io.reactivex.CompletableSource {
        var completion = false
        val subject = synchronized(lock) {
            catalogCoversSubject ?: run {
                completion = true
                io.reactivex.subjects.CompletableSubject.create().apply {
                    catalogCoversSubject = this
                }
            }
        }
        // With retailer types already stored there is nothing to load, so the gate opens at once;
        // otherwise it completes or fails with the entity load.
        if (completion) {
            if (repo.getRetailerTypes().isEmpty()) {
                // doOnError runs before the error reaches the subject, so the gate is cleared
                // before waiting subscribers see the failure, and a retry after that creates a new
                // subject.
                loadEntitiesForSelectedCity()
                    .doOnError { resetCoversSubject(subject, it) }
                    .subscribe(subject)
            } else {
                subject.onComplete()
            }
        }
        return subject
    }

    private fun resetCoversSubject(subject: io.reactivex.subjects.CompletableSubject, e: Throwable) {
        synchronized(lock) {
            // The identity check keeps a stale failure from clearing a newer subject that another
            // thread already created.
            if (catalogCoversSubject == subject) {
                catalogCoversSubject = null
            }
        }
    }

    private fun <T> Single<List<T>>.loadCoversThenEmit(): Single<List<T>> {
        // An empty list skips the wait, so a batch in which every request failed or returned
        // nothing never triggers the entity load.
        return flatMap { if (it.isNotEmpty()) coversLoadingCompletable().andThen(Single.just(it)) else Single.just(it) }
    }

    /**
     * defer looks up the subject at subscription time, so a chain built before a reset still waits
     * on the current subject.
     */
    private fun coversLoadingCompletable(): io.reactivex.Completable {
        @Suppress("ReactiveStreamsUnusedPublisher")
        return io.reactivex.Completable.defer { getOrCreateCoversSubject() }
    }

    init {
        // This handler is global to the process and each new instance replaces it. Errors that
        // RxJava cannot deliver to a subscriber are logged here instead of going to the default
        // handler.
        RxJavaPlugins.setErrorHandler {
            logGlobalError(it)
        }
    }

    private fun logGlobalError(e: Throwable) {
        logError { "global error $e" }
    }

    // Builds the message only when debug logging is enabled
    private inline fun logError(message: () -> String) {
        // Being inline, the message lambda creates no object, and it is called only when logging
        // is on.
        if (DebugLog.isLoggingEnabled()) {
            val text = message()
            Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + text)
        }
    }

    // Entities

    private fun loadEntitiesForSelectedCity(): io.reactivex.Completable {
        // Without a selected city the chain fails with IllegalStateException. That failure also
        // passes through errorLogger and fails the covers gate like a network error.
        return (locationFacade.selectedCity?.let { getEntities(it.center) }
            ?: Maybe.error<Entities>(IllegalStateException("selectedCity is null")))
            .reportSelectedCityError()
            .saveEntities()
    }

    fun getEntities(location: Point): Maybe<Entities> {
        // Coordinates are turned into strings by CoordinateFormatter before they are sent.
        val lat = CoordinateFormatter.format(location.lat)
        val lng = CoordinateFormatter.format(location.lng)
        return contentApi.getEntities(lat, lng)
            .traceMaybe("entities")
            .doOnError { logError { "getEntities error=${it.detailMessage()}" } }
    }

    private fun Maybe<Entities>.reportSelectedCityError(): Maybe<Entities> = doOnError { errorLogger.onLoadError(it) }

    private fun Maybe<Entities>.saveEntities(): io.reactivex.Completable {
        // Entities are stored first and then validated; an empty response completes without
        // storing anything.
        return doOnSuccess {
            repo.storeEntities(it)
            errorLogger.validate(it)
        }.ignoreElement()
    }

    // Susanin

    fun getLocation(point: Point): Maybe<Location> {
        val lat = CoordinateFormatter.format(point.lat)
        val lng = CoordinateFormatter.format(point.lng)
        // Unlike the retailer and shop calls below, no subscribeOn is added here, so the caller
        // chooses the thread.
        return susaninApi.getLocationLocate(lat, lng)
            .traceMaybe("getLocation lat=${point.lat} lng=${point.lng}")
            .map { it.toLocation() }
            .doOnError { logError { "getLocation error=${it.detailMessage()}" } }
    }

    private fun LocationDto.toLocation(): Location {
        return Location(this)
    }

    fun getLocationRetailerOffers(location: Point, retailerId: ByteString): Maybe<Catalogs> {
        val id = retailerId.toRawUrlBase64()
        val lat = CoordinateFormatter.format(location.lat)
        val lng = CoordinateFormatter.format(location.lng)
        return contentApi.getLocationRetailerOffers(id, lat, lng, null)
            .doOnError { logError { "getLocationRetailerOffers error=${it.detailMessage()}" } }
            .subscribeOn(fixedScheduler())
    }

    fun getLocationRetailerShops(location: Point, retailerId: ByteString): Maybe<Shops> {
        val id = retailerId.toRawUrlBase64()
        val lat = CoordinateFormatter.format(location.lat)
        val lng = CoordinateFormatter.format(location.lng)
        return contentApi.getLocationRetailerShops(id, lat, lng, null)
            .doOnError { logError { "getLocationRetailerShops error=${it.detailMessage()}" } }
            .subscribeOn(fixedScheduler())
    }

    // Retailers

    fun loadRetailers(retailerIds: Collection<ByteString>): Single<ResultStatus> {
        if (retailerIds.isEmpty()) {
            return Single.just(ResultStatus.OK)
        }
        // Duplicates are dropped so that each retailer is requested once and the count check in
        // saveRetailers compares against distinct ids; for example [a, a, b] makes two requests,
        // and if one fails, 1 < 2 gives PROBLEM.
        val uniqueIds = retailerIds.toSet()
        // flatMapMaybe subscribes to all requests together on the background scheduler, so results
        // arrive in completion order, not in id order.
        return Observable.fromIterable(uniqueIds)
            .flatMapMaybe(::loadRetailer)
            .traceObservable("loadRetailers")
            .toList()
            .loadCoversThenEmit()
            .map {
                saveRetailers(uniqueIds, it)
            }
    }

    private fun loadRetailer(retailerId: ByteString): MaybeSource<ProtoRetailer> {
        // A failed request becomes an empty result and is not logged; the failure shows only as a
        // shortfall in the batch size.
        return contentApi.getRetailer(retailerId.toRawUrlBase64(), null)
            .onErrorComplete()
            .subscribeOn(fixedScheduler())
    }

    private fun saveRetailerProto(retailerProto: ProtoRetailer): MaybeSource<ProtoRetailer> {
        // The single retailer is stored only after the covers gate has completed.
        return coversLoadingCompletable()
            .andThen(Maybe.just(retailerProto))
            .doOnSuccess { repo.storeRetailers(listOf(it)) }
    }

    private fun saveRetailers(
        retailerIds: Collection<ByteString>,
        retailers: List<ProtoRetailer>
    ): ResultStatus {
        // Any missing retailer, whether the request failed or returned nothing, yields PROBLEM
        // rather than ERROR.
        val status = if (retailers.size < retailerIds.size) ResultStatus.PROBLEM else ResultStatus.OK
        if (retailers.isNotEmpty()) {
            repo.storeRetailers(retailers)
        }
        return status
    }

    @WorkerThread
    fun loadRetailerSync(id: ByteString): Retailer? {
        // blockingGet blocks the calling thread until the fetch and the covers gate finish. Null
        // comes back when the fetch fails or is empty.
        val retailerProto = contentApi.getRetailer(id.toRawUrlBase64(), null)
            .onErrorComplete()
            .flatMap { saveRetailerProto(it) }
            .blockingGet()
            ?: return null
        // Retailer types come from the entities stored through the covers gate; if the retailer's
        // typeId is not among them, null is returned even though the retailer was stored.
        val type = repo.getRetailerTypes().find { it.id == retailerProto.typeId }
        return type?.let { Retailer(retailerProto, it) }
    }

    // Catalogs offers

    fun loadCatalogs(catalogIds: Set<ByteString>, isNeedUpdateCovers: Boolean): Single<Map<ByteString, ResultStatus>> {
        return if (catalogIds.isEmpty()) {
            Single.just(mapOf())
        } else {
            // flatMapSingle yields exactly one triple per id, so the returned map has one entry
            // for each requested catalog.
            Observable.fromIterable(catalogIds)
                .flatMapSingle(::loadCatalogOffers)
                .traceObservable("loadCatalogs")
                .toList()
                .loadCoversThenEmit()
                .map {
                    collectCatalogs(isNeedUpdateCovers, it)
                }
        }
    }

    private fun loadCatalogOffers(id: ByteString): SingleSource<Triple<ByteString, ResultStatus, Catalog?>> {
        val catalogId = id.toRawUrlBase64()
        // A catalog maps to OK with the catalog, a failure to ERROR with null, and an empty
        // response to OK with null through the toSingle default.
        return contentApi.getCatalogOffers(catalogId, null)
            .map<Triple<ByteString, ResultStatus, Catalog?>> { Triple(id, ResultStatus.OK, it) }
            .doOnError { logError { "loadCatalogs error=${it.detailMessage()}" } }
            .onErrorReturn { Triple(id, ResultStatus.ERROR, null) }
            .toSingle(Triple(id, ResultStatus.OK, null))
            .subscribeOn(fixedScheduler())
    }

    private fun collectCatalogs(
        withCovers: Boolean,
        list: List<Triple<ByteString, ResultStatus, Catalog?>>
    ): Map<ByteString, ResultStatus> {
        val catalogList = list.mapNotNull { it.third }
        val statuses = list.associate { it.first to it.second }
        if (catalogList.isNotEmpty()) {
            // Only catalogs actually received are applied, and the covers flag is passed through
            // unchanged.
            repo.applyCatalogs(catalogList, withCovers)
        }
        return statuses
    }

    fun refreshCatalogCovers(): io.reactivex.Completable {
        // Covers are fetched for every shop id first; applyCatalogCovers then fills gaps from
        // stored banners.
        return loadCatalogCovers(repo.getShopIdsAll())
            .andThen(io.reactivex.Completable.fromAction { applyCatalogCovers() })
    }

    private fun applyCatalogCovers() {
        val ids = repo.getShopIdSet()
        if (ids.isNotEmpty()) {
            val existingCovers = repo.getOffersById()
            // Each id with no cover in getOffersById takes its main banner, or else its first
            // banner; ids with no banners are dropped. For banners [x(main=false), y(main=true)],
            // y's coverUrl is cached.
            val toCache = ids.mapNotNull { catalogRetailerId ->
                if (catalogRetailerId !in existingCovers) {
                    repo.getRetailerBanners(catalogRetailerId)
                        .takeIf { it.isNotEmpty() }
                        ?.let { catalogs ->
                            catalogs.find { it.main } ?: catalogs.first()
                        }
                        ?.let { catalog ->
                            RetailerCover(catalogRetailerId, catalog.coverUrl)
                        }
                } else {
                    null
                }
            }
            if (toCache.isNotEmpty()) {
                repo.storeBanners(toCache)
            }
        }
    }

    /**
     * Failed requests are dropped, so this completes even if every request fails, and
     * saveCatalogCovers sees only the successes.
     */
    private fun loadCatalogCovers(catalogIds: Collection<ByteString>): io.reactivex.Completable {
        return if (catalogIds.isEmpty()) {
            io.reactivex.Completable.complete()
        } else {
            Observable.fromIterable(catalogIds)
                .flatMapMaybe(::loadCatalogCover)
                .traceObservable("loadCatalogCovers")
                .toList()
                .doOnSuccess {
                    saveCatalogCovers(it)
                }
                .ignoreElement()
        }
    }

    private fun loadCatalogCover(id: ByteString): MaybeSource<Catalog> {
        val catalogId = id.toRawUrlBase64()
        return contentApi.getCatalog(catalogId, null)
            .doOnError { logError { "loadCatalog error=${it.detailMessage()}" } }
            .onErrorComplete()
            .subscribeOn(fixedScheduler())
    }

    private fun saveCatalogCovers(list: List<Catalog>) {
        // Catalogs lacking a retailerId or coverUrl are skipped, and a null main flag counts as
        // false.
        val coverCandidates = list
            .map { catalog ->
                catalog.retailerId
                    ?.let { retailerId ->
                        catalog.coverUrl?.let { coverUrl ->
                            retailerId to (coverUrl to (catalog.main == true))
                        }
                    }
            }
            .mapNotNull { it }

        // One cover per retailer: the first main catalog in the group, or else the group's first
        // entry, and that order follows request completion.
        val toCache = coverCandidates
            .groupBy { it.first }
            .map { (id, covers: List<Pair<ByteString, Pair<String, Boolean>>>) ->
                val cover = covers.find { it.second.second }
                    ?: covers.first()
                id to cover.second.first
            }
            .map { RetailerCover(it.first, it.second) }
        if (toCache.isNotEmpty()) {
            repo.storeBanners(toCache)
        }
    }

    // Shops

    fun loadShops(shopIds: Set<ByteString>, isTemporary: Boolean): Single<ResultStatus> {
        return if (shopIds.isEmpty()) {
            Single.just(ResultStatus.OK)
        } else {
            Observable.fromIterable(shopIds)
                .flatMapMaybe(::loadShop)
                .traceObservable("loadShops")
                .toList()
                .loadCoversThenEmit()
                .flatMap { saveShops(isTemporary, it) }
        }
    }

    private fun loadShop(shopId: ByteString): MaybeSource<Pair<List<Shop>, ResultStatus>> {
        // A failure becomes an empty shop list marked ERROR, while an empty response emits nothing
        // and is not counted at all.
        return contentApi.getShop(shopId.toRawUrlBase64(), null)
            .map { it.toShopResult() }
            .onErrorReturnItem(emptyList<Shop>() to ResultStatus.ERROR)
            .subscribeOn(fixedScheduler())
    }

    private fun Shop.toShopResult() = listOf(this) to ResultStatus.OK

    private fun saveShops(
        isTemporary: Boolean,
        list: List<Pair<List<Shop>, ResultStatus>>
    ): SingleSource<ResultStatus> {
        val shopList = list.flatMap { it.first }
        // A single failed shop downgrades the whole batch to PROBLEM, never to ERROR.
        val hasOneError = list.any { it.second == ResultStatus.ERROR }
        val status = if (hasOneError) ResultStatus.PROBLEM else ResultStatus.OK
        return if (shopList.isNotEmpty()) {
            // After the shops are stored, retailers for every id in repo.getRetailerIds() are
            // loaded, and their status is merged with the shop status; for example shop PROBLEM
            // with retailers OK gives PROBLEM.
            repo.storeShopsFromProto(shopList, isTemporary)
            mergeStatus(loadRetailers(repo.getRetailerIds()), status)
        } else {
            // When no shop was received, no retailer load happens.
            Single.just(status)
        }
    }

    // Promo

    fun requestPromo(screen: Promo.Screen, isNeedToCacheImages: Boolean) {
        // Errors are swallowed. getAndSet stores the new subscription and returns the old one,
        // which is then disposed; on the first call there is none, so the safe call skips it.
        loadPromo(screen, isNeedToCacheImages)
            .subscribeOn(fixedScheduler())
            .subscribe({ onPromoRequested() }, { ignoreError(it) })
            .let {
                promoDisposable.getAndSet(it)
            }?.dispose()
    }

    private fun onPromoRequested() {
    }

    /**
     * A banner was shown: its screen's promo is requested again, so the shown counters are fresh.
     */
    fun onPromoShown(item: Promo.Banner, isNeedToCacheImages: Boolean) {
        // Going through requestPromo means an in-flight request for any screen is disposed in
        // favour of this one.
        requestPromo(item.position.screen, isNeedToCacheImages)
    }

    private fun ignoreError(@Suppress("UNUSED_PARAMETER")e: Throwable) {
    }

    private fun Maybe<Promo>.logPromoError(): Maybe<Promo> {
        return doOnError { logError { "loadPromo error=${it.detailMessage()}" } }
    }

    fun loadPromo(screen: Promo.Screen, isNeedToCacheImages: Boolean): io.reactivex.Completable {
        val info = webEngineInfoProvider.session
        // Set when the request is subscribed, so every banner is stamped with the time the request
        // started, not when the response arrived.
        var requestTimestamp = 0L
        // The unknown screen is sent as no screen name at all.
        val screenName = if (screen == Promo.Screen.unknown) null else screen.name
        val signature = info?.engine
        // A version of 87 is sent as "87.0.0"; with no session, all three session parameters are
        // null.
        val version = info?.version?.let { "$it.0.0" }
        val bucket = info?.packageName

        return adsApi.getPromo(screenName, signature, version, bucket)
            .traceMaybe("loadPromo")
            .logPromoError()
            .doOnSubscribe {
                requestTimestamp = System.currentTimeMillis()
            }
            .doOnSuccess {
                it.banners.forEach { promoItem ->
                    promoItem.requestTimestamp = requestTimestamp
                }

                // Preloading is only requested here; adRepo.load is then called with the same
                // promo and screen.
                if (isNeedToCacheImages) {
                    promoSlotsImageLoader.preloadPromo(screen, it)
                }

                adRepo.load(it, screen)
            }
            .ignoreElement()
    }

    // cb

    fun postCheck(check: Check): Single<Pair<Check, Response<com.zennolix.protobuf.cb.v2.Check>>> {
        // The QR text goes as a plain-text body, and the original check is paired with the
        // response so the caller can match them.
        return cbApi.postCheck(RequestBody.create(textPlain, check.qr), check.time)
            .map { check to it }
            .subscribeOn(fixedScheduler())
    }

    // Clean up

    fun cleanUpLogos(): Unit {
        // Only entries that are regular files are passed to deletion, so subdirectories are left
        // in place.
        ProtoFileUtils.deleteFilesWhere(env.logosDir(), File::isFile)
    }

    fun cleanUpCache(cache: Boolean): Unit {
        // The flag chooses which data directory env.getDataDir returns; files are removed the same
        // way as logos.
        ProtoFileUtils.deleteFilesWhere(env.getDataDir(cache), File::isFile)
    }

    fun cleanUpImages(): Unit {
        ProtoFileUtils.deleteFilesWhere(env.imagesDir(), File::isFile)
    }

    // RX Utils

    /** The status of [result] merged with [status]; the more severe of the two wins. */
    private fun mergeStatus(result: Single<ResultStatus>, status: ResultStatus): Single<ResultStatus> =
        result.map { it.merge(status) }

    /**
     * The shared background scheduler on which every subscribeOn in this class runs.
     */
    fun fixedScheduler() = schedulerProvider.backgroundScheduler
}
