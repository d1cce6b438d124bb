package com.zennolix.android.model

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.catalog.location.RetailerCatalogItem
import app.data.ShopRepository
import app.dao.CatalogViewDao
import app.dao.RetailerViewDao
import app.datasync.DataSyncManager
import app.db2.RetailerViewDb as RetailerViewEntity
import app.recycler.PresenterExecutors
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as DateUtils
import com.zennolix.android.model.entity.Retailer
import okio.ByteString
import sync.RetailerViewSync
import sync.ShopVisitTracker

class CatalogBadgeRepository(
    private val repo: ShopRepository,
    private val catalogViewDao: CatalogViewDao,
    private val retailerViewDao: RetailerViewDao,
    private val time: DateUtils,
    private val catalogVisitRepository: ShopVisitTracker,
    private val catalogVisitMigrationDelegate: RetailerViewSync
) {

    /**
     * Builds both visit helpers on the background scheduler from the same prefs and data sync.
     */
    constructor(repo: ShopRepository,
                catalogViewDao: CatalogViewDao,
                retailerViewDao: RetailerViewDao,
                time: DateUtils,
                prefs: Prefs,
                dataSyncProvider: DataSyncManager,
                schedulersProvider: PresenterExecutors) : this(repo,
        catalogViewDao,
        retailerViewDao,
        time,
        ShopVisitTracker(prefs, schedulersProvider.backgroundScheduler, dataSyncProvider),
        RetailerViewSync(prefs, schedulersProvider.backgroundScheduler, dataSyncProvider, retailerViewDao))

    private val badgeStateSubject = PublishSubject.create<Unit>()

    val badgeState: Observable<Unit> = badgeStateSubject.hide()

    fun clearAll() {
        catalogViewDao.deleteAll()
        retailerViewDao.deleteAll()
        // Emitted after both deletes, so listeners see the cleared tables.
        badgeStateSubject.onNext(Unit)
    }

    fun pruneOldVisits() {
        // Both tables drop visits older than 30 days before now.
        val maxAgeMillis = DateUtils.daysToMillis(30)
        catalogViewDao.deleteExpired(time.nowMillis(), maxAgeMillis)
        retailerViewDao.deleteExpired(time.nowMillis(), maxAgeMillis)
    }

    /**
     * Visits are read once here, so later recordVisit calls are not seen. Each retailer is
     * evaluated once per predicate.
     */
    fun createBadgePredicate(): (RetailerCatalogItem) -> Boolean {
        val cache = hashMapOf<Retailer, Boolean>()
        val delegate = groupVisitsByRetailer()

        catalogVisitMigrationDelegate.start()

        return {
            cache.getOrPut(it.retailer) {
                delegate(it)
            }
        }
    }

    private fun groupVisitsByRetailer(): (RetailerCatalogItem) -> Boolean {
        val visitsByRetailer = mutableMapOf<String, MutableList<RetailerViewEntity>>()

        // firstOrNull below takes the first match in getAll order.
        retailerViewDao.getAll().forEach {
            visitsByRetailer.getOrPut(it.uuid) { mutableListOf() }.add(it)
        }

        return { retailerInfo ->
            val retailerId = retailerInfo.retailer.id.uuidToString()

            val visits = visitsByRetailer[retailerId]

            // Visit of the whole retailer, recorded without a specific shop
            val latestVisit = {
                visits
                    ?.firstOrNull { it.shopUuid.isEmpty() || it.shopUuid.equals(ByteString.EMPTY.uuidToString()) }
                    ?.timestamp
            }
            // False when the offers have no update time or there is no retailer-wide visit.
            val visitNewer = { retailerInfo.offersLastUpdated?.let { lastUp ->
                    latestVisit()?.let { lastVisit -> lastUp > lastVisit } ?: false }
                ?: false
            }

            retailerInfo.nearestShop?.run {
                val nearestOffersVersion = offersLastUpdated
                // A favorite nearest shop prefers its own visit, then the retailer-wide one.
                // Example: offers at 200, shop visit at 150 gives true.
                if (isFavorite && nearestOffersVersion != null) {
                    val nearestShopId = id.uuidToString()
                    val perShopLatest = visits?.firstOrNull { it.shopUuid == nearestShopId }?.timestamp
                    perShopLatest?.let { nearestOffersVersion > perShopLatest } ?: latestVisit()?.let { nearestOffersVersion > it } ?: false
                } else {
                    visitNewer()
                }
            } ?: run {
                visitNewer()
            }
        }
    }

    fun recordVisit(timestamp: Long, retailerUuid: String, shopUuid: String?) {
        // A null shop becomes an empty string, which the lookup treats as a retailer-wide visit.
        retailerViewDao.insert(RetailerViewEntity(retailerUuid, timestamp, shopUuid ?: ""))
        badgeStateSubject.onNext(Unit)
        catalogVisitRepository.trackVisit(timestamp, retailerUuid, shopUuid)
        // Pruning on every visit keeps both tables within 30 days.
        pruneOldVisits()
    }
}
