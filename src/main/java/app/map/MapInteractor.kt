/*
 * Loads map tiles and shops, and joins each shop with its retailer. Lookups go first to three
 * in-memory LRU caches, then to a local repository, then to the network. loadMapTiles fetches
 * every x/y tile of a query, from the tile cache or from the API, and collects them into one list.
 * It then attaches retailers to the shops and merges pins, clusters and localities into one
 * MapTile. loadShops follows the same cache-then-repository-then-API path for shop ids. Both
 * methods count where each item came from in LoadMetric objects and log the counts when crash
 * logging is enabled. The caches persist across calls until clearCaches.
 */
package app.map

import android.util.Log
import androidx.annotation.WorkerThread
import app.cart.MapCluster
import app.data.ShopRepository
import app.util.CrashLogger
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.NetworkLoader.HttpMethod
import com.zennolix.android.model.LruCache2
import com.zennolix.android.model.api.ContentApi
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.MapPin
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.uuidToString
import com.zennolix.protobuf.content.v3.mobile.Filter
import com.zennolix.protobuf.content.v3.mobile.Map
import okio.ByteString
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class MapInteractor(
    private val dm: ContentRepository,
    private val contentApi: ContentApi,
    private val repo: ShopRepository) {

    // key: tile coordinates, zoom and filter, value: Map tile
    private val mapTileCache = LruCache2<MapTileKey, Map>(1024)
    // key: shopId, value: Shop with its retailer
    private val shopsWithRetailersCache = LruCache2<ByteString, Shop>(1024)
    // key: retailerId, value: Retailer
    private val retailerCache = LruCache2<ByteString, Retailer>(512)

    /**
     * Tries the retailer cache, then the repository, then a synchronous network load, and
     * increments exactly one counter. A null result counts as skipped. This method does not write
     * to retailerCache; the callers do that through cacheShop.
     */
    private fun resolveRetailer(id: ByteString, metric: LoadMetric): Retailer? =
        retailerCache.get(id)?.also { metric.cache++ }
            ?: repo.getRetailer(id)?.also { metric.repo++ }
            ?: dm.loadRetailerSync(id)?.also { metric.api++ }
            ?: run { metric.skipped++; null }

    /**
     * Storing the retailer as well lets later shops of the same retailer resolve it from cache
     * without a repository or network call.
     */
    private fun cacheShop(shop: Shop) {
        shopsWithRetailersCache.put(shop.id, shop)
        retailerCache.put(shop.retailer.id, shop.retailer)
    }

    @WorkerThread
    fun loadMapTiles(mapTileQuery: MapTileQuery): Single<MapTile> {

        // The request builder is chosen once per query. GET sends each id list as uuid strings,
        // while POST sends the raw ids inside a protobuf Filter.
        val request: (Int, Int) -> Maybe<Map> = when (mapTileQuery.filter.httpMethod) {
            HttpMethod.GET -> { tileX, tileY ->
                contentApi.getMapTile(
                    zoom = mapTileQuery.zoom,
                    xTile = tileX,
                    yTile = tileY,
                    shops = mapTileQuery.filter.shopIds.map { it.uuidToString() },
                    retailers = mapTileQuery.filter.retailerIds.map { it.uuidToString() },
                    retailerTypes = mapTileQuery.filter.retailerTypeIds.map { it.uuidToString() },
                    offers = mapTileQuery.filter.offerIds.map { it.uuidToString() },
                    customPathTag = null
                )
            }
            HttpMethod.POST -> { tileX, tileY ->
                contentApi.postMapTile(
                    zoom = mapTileQuery.zoom,
                    xTile = tileX,
                    yTile = tileY,
                    filter = with(mapTileQuery.filter) {
                        Filter.Builder()
                            .offerIds(offerIds.toList())
                            .retailerIds(retailerIds.toList())
                            .retailerTypeIds(retailerTypeIds.toList())
                            .shopIds(shopIds.toList())
                            .build()
                    },
                    customPathTag = null
                )
            }
        }

        // Cartesian product of the tile ranges, e.g. xTiles [3,4] and yTiles [7] give the pairs
        // (3,7) and (4,7).
        val tileRequests = mapTileQuery.xTiles.flatMap { tileX ->
            mapTileQuery.yTiles.map { tileY -> tileX to tileY }
        }

        // all is preset to the number of tile pairs, so each percentage is a share of the
        // requested tiles.
        val loadMetricTiles = LoadMetric(tileRequests.size)
        val loadMetricRetailer = LoadMetric()

        // flatMap runs the tile sources concurrently, so the tiles reach toList in completion
        // order, not request order.
        val observable = Observable.fromIterable(tileRequests)
            .flatMap { (tileX, tileY) ->
                val key = MapTileKey(tileX, tileY, mapTileQuery.zoom, mapTileQuery.filter)

                // A cache hit is wrapped in Maybe.just. A miss runs on dm.fixedScheduler, whose
                // threads can fire these callbacks at once, hence the synchronized counters. An
                // error from any tile fails the whole Single, and tiles still in flight are then
                // disposed and also counted as skipped.
                val source = mapTileCache.get(key)?.let { Maybe.just(it) }
                    ?.doOnSuccess { synchronized(loadMetricTiles) { loadMetricTiles.cache++ } }
                    ?: request(tileX, tileY)
                        .subscribeOn(dm.fixedScheduler())
                        .doOnSuccess {
                            // Only successful responses are cached, so a failed tile is requested
                            // again on the next call.
                            mapTileCache.put(key, it)
                            synchronized(loadMetricTiles) { loadMetricTiles.api++ }
                        }
                        .doOnError { synchronized(loadMetricTiles) { loadMetricTiles.skipped++ } }
                        .doOnDispose { synchronized(loadMetricTiles) { loadMetricTiles.skipped++ } }

                source.toObservable()
            }
            .toList() // Gather all responses into one list
            .map { tiles ->
                val shopList = tiles.flatMap { it.shops }
                // This runs once on the collected list, so the retailer metric needs no
                // synchronization.
                loadMetricRetailer.all = shopList.size
                // A shop repeated across tiles is cached on its first occurrence and counted as a
                // cache hit afterwards. Shops whose retailer cannot be resolved are dropped by
                // mapNotNull.
                val shops = shopList.mapNotNull { shop ->
                    shopsWithRetailersCache.get(shop.id)?.also { loadMetricRetailer.cache++ }
                        ?: run {
                            val retailerId = shop.retailerId
                            resolveRetailer(retailerId, loadMetricRetailer)?.let { Shop(shop, it).also(::cacheShop) }
                        }
                }
                MapTile(
                    pins = tiles.flatMap { it.pins.map(::MapPin) },
                    shops = shops,
                    clusters = tiles.flatMap { it.clusters.map(::MapCluster) },
                    localities = tiles.flatMap { it.localities.map(::Location) })
            }
            .doFinally {
                // doFinally logs on success, error and disposal alike, so the counts can show a
                // partial load.
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "MapInteractor " +
                        "loadMapTile\nloadMetricTiles = $loadMetricTiles\n" +
                        "loadMetricRetailer = $loadMetricRetailer\n" +
                        "mapTileCache.s = ${mapTileCache.size}, " +
                        "shopsWithRetailersCache.s = ${shopsWithRetailersCache.size}," +
                        "retailerCache.s = ${retailerCache.size}"
                    Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                }
            }
        return observable
    }

    /**
     * After this, every lookup falls back to the repository or the network until the caches
     * refill.
     */
    fun clearCaches() {
        mapTileCache.clear()
        retailerCache.clear()
        shopsWithRetailersCache.clear()
    }

    /**
     * Both metrics start with all equal to the number of ids, because each id needs one shop and
     * one retailer.
     */
    fun loadShops(shopIds: Set<ByteString>): Single<List<Shop>> {
        val shopMetric = LoadMetric(shopIds.size)
        val retailerMetric = LoadMetric(shopIds.size)

        // A shop found in the repository is returned as is and is not copied into
        // shopsWithRetailersCache; only API results are cached.
        val observable = Observable.fromIterable(shopIds)
            .flatMap { id ->
                val source = shopsWithRetailersCache.get(id)
                    ?.also {
                        shopMetric.cache++
                        retailerMetric.cache++
                    }
                            ?: repo.getShop(id)?.also {
                        shopMetric.repo++
                        retailerMetric.repo++
                    }
                when (source) {
                    is Shop ->  Maybe.just(source).toObservable()
                    else -> {
                        // Only on a miss is the shop fetched from the API. Its retailer is then
                        // resolved through resolveRetailer. Maybe.fromCallable completes empty
                        // when the retailer is null, so that shop is left out of the result
                        // instead of reaching the map.
                        contentApi.getShop(id.uuidToString(), null)
                            .flatMap { shop ->
                                shopMetric.api++
                                Maybe.fromCallable { resolveRetailer(shop.retailerId, retailerMetric) }
                                    .map {
                                        Shop(shop, it!!)
                                }
                            }
                            .doOnSuccess { shop -> cacheShop(shop) }
                            .doOnError {
                                // Any API error fails the whole list, and the ids are counted as
                                // skipped in both metrics.
                                shopMetric.skipped++
                                retailerMetric.skipped++
                            }
                            .toObservable()
                    }
                }
            }
            .toList() // Gather all responses into one list
            .doFinally {
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "MapInteractor " +
                        "getClustersShops\n" +
                        "shopMetric = $shopMetric\n" +
                        "retailerMetric = $retailerMetric\n" +
                        "shopsWithRetailersCache.s = ${shopsWithRetailersCache.size}," +
                        "retailerCache.s = ${retailerCache.size}"
                    Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                }
            }
        return observable
    }

    /**
     * Counts the ids that are in neither the memory cache nor the repository, i.e. the ones
     * loadShops would request from the API. An empty set gives 0.
     */
    fun countMissing(ids: Set<ByteString>): Int {
        val missing = ids.filter { id ->
            !shopsWithRetailersCache.containsKey(id) && repo.getShop(id) == null
        }
        if (CrashLogger.isLoggingEnabled()) {
            val message = "MapInteractor " +
                "ids = ${ids.size}, " +
                "missing = ${missing.size}"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
        return missing.size
    }

    /**
     * Unlike resolveRetailer, this never goes to the network and updates no metric.
     */
    fun getRetailer(id: ByteString): Retailer? {
        return retailerCache.get(id) ?: repo.getRetailer(id)
    }

    /**
     * Checks the memory cache, then the repository, with no API fallback.
     */
    fun getShop(id: ByteString): Shop? =
        shopsWithRetailersCache.get(id) ?: repo.getShop(id)
}
