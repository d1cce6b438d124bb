/*
 * Turns map viewport queries into loaded tile content and the UI state built from it.
 * calculateTileRange converts the viewport corners into tile ranges, and loadData is run with the
 * resulting MapQuery. loadData blocks on loading the selected shop, the tiles and any missing
 * shops, then fills the shop and favorite lists, the selected retailer and the nearest shop from
 * the same tile. Raising updateModeCount or shopListOpenUpdateModCount makes an otherwise equal
 * query differ. onCleared resets the caches and lists so that the next query starts afresh.
 */
package app.map

import android.annotation.SuppressLint
import app.build.AppEnvironment
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.MapFilter
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.ui.common.bindings.ShopListAdapter
import com.zennolix.android.ui.map.bindings.SelectFavoritesBinding
import io.reactivex.disposables.CompositeDisposable
import app.favorites.FavoritesManager
import app.location.LocationFacade
import okio.ByteString
import io.reactivex.Scheduler
import app.data.ShopRepository
import app.util.LastValueDelegate
import app.util.TextFormatter

/**
 * Presenter of the shop map: loads the tiles of the visible area, the shop lists and the selected shop.
 */
class MapPresenter(
        scheduler: Scheduler,
        private val env: AppEnvironment,
        private val prefs: Prefs,
        private val dm: ContentRepository,
        private val repo: ShopRepository,
        private val favoritesRepository: FavoritesManager,
        private val mainPresenter: MainPresenter,
        private val mapInteractor: MapInteractor,
        private val locationFacade: LocationFacade) : AsyncQueryPresenter<MapQuery>(MapQuery(), scheduler) {

    /**
     * Changes only when findRetailer finds a retailer, so the previous retailer stays when nothing
     * matches; onCleared clears it.
     */
    var selectedRetailer: Retailer? = null
        private set

    /**
     * Reset before each tile load and set when that load fails; while online, a non-null value
     * turns loadStatus into INTERNET.
     */
    private var loadError: Throwable? = null

    /**
     * Set only while the query filter holds offer, shop or retailer ids; otherwise it is null.
     */
    var nearestShop: Shop? = null
        private set

    /**
     * Keeps the iteration order and gives each item its distance from userLoc. Every item except
     * the last gets RECT, so three shops give RECT, RECT, ROUND. An empty collection gives an
     * empty list, because lastIndex is -1 and never matches.
     */
    private fun buildShopItems(shops: Collection<Shop>, userLoc: AndroidLocation): List<ShopListAdapter.Item> {
        val lastIndex = shops.size - 1
        return shops.mapIndexed { index, shop ->
            ShopListAdapter.Item(shop.retailer, shop, shop.totalOffers.toInt(),
                    shop.pos.distanceTo(userLoc),
                    if (index != lastIndex) ShopListAdapter.BackgroundMode.RECT else ShopListAdapter.BackgroundMode.ROUND)
        }
    }

    /**
     * Candidates are the tile shops plus the repository shops for the pin ids. The retailer filter
     * is used only when it leaves at least one shop, so favorites that match nothing fall back to
     * all shops.
     */
    private fun updateSelectedShop(ids: Set<ByteString>, retailerIds: Set<Retailer>, query: MapQuery) {
        var shops = tile.shops + repo.getShopsByIds(ids)
        // filter by favorite retailers if needed
        if (retailerIds.isNotEmpty()) {
            val filtered = shops.filter { it.retailer in retailerIds }
            // check that result is not empty to show nearest shop
            if (filtered.isNotEmpty()) {
                shops = filtered
            }
        }
        // With a real location the closest shop wins; without one the first shop wins; with no
        // shops the result is null.
        if (query.filter.let { it.offerIds.isNotEmpty() || it.shopIds.isNotEmpty() || it.retailerIds.isNotEmpty() }) {
            nearestShop = mainPresenter.getRealLocation()?.let { loc ->
                shops.minByOrNull { it.pos.distanceTo(loc) }
            } ?: shops.firstOrNull()
        } else {
            nearestShop = null
        }
    }

    /**
     * loadData loads this once, when it is null and the query names a shop.
     */
    var selectedShop: Shop? = null
    var isShopListVisible: Boolean = false
    var isBottomSheetVisible: Boolean = false
    /**
     * A load with equal tile parameters skips the tile request only while loadStatus is NONE.
     */
    private var lastTileQuery: MapTileQuery? = null

    private val disposables = CompositeDisposable()
    private var viewportTopLeftPoint = Point(0.0, 0.0)
    private var viewportBottomRightPoint = Point(0.0, 0.0)

    init {
        // Syncs with main query changes only while the view is attached.
        disposables.add(mainPresenter.queryObservable.subscribe { if (isAttached) sync() })
        disposables.add(favoritesRepository.favoritesChanges.subscribe { requestUpdate() })
        // Reloads on reconnect only if the last load ended as OFFLINE.
        disposables.add(env.onlineObservable.filter { it && loadStatus === QueryStatus.OFFLINE }.subscribe { requestUpdate() })
    }

    /**
     * Priority order: the first filter retailer id, then the retailer of the first filter shop,
     * then the retailer of the first tile shop. The result is null when the chosen lookup finds
     * nothing.
     */
    private fun findRetailer(filter: MapFilter): Retailer? = when {
        filter.retailerIds.isNotEmpty() -> filter.retailerIds.firstOrNull()?.let { mapInteractor.getRetailer(it) }
        filter.shopIds.isNotEmpty() -> filter.shopIds.firstOrNull()?.let { mapInteractor.getShop(it)?.retailer }
        else -> tile.shops.firstOrNull()?.retailer
    }

    /**
     * Converts the user position to tiles at the query zoom; for example, tile (5, 7) is in view
     * for xTiles 4..6 and yTiles 7..8.
     */
    private fun isLocationInView(loc: AndroidLocation, query: MapQuery) = Point.latLngToTile(loc.latitude, loc.longitude, query.zoom)
            .let { it.first in query.xTiles && it.second in query.yTiles }

    private var shopItems: List<ShopListAdapter.Item> = emptyList()
    /**
     * Typed Any because the list ends with a FavoriteClickEvent after the shop items.
     */
    private var favoriteItems: List<Any> = emptyList()

    fun getShopItems(isShowFavorites: Boolean): List<Any> = if (isShowFavorites) favoriteItems else shopItems

    /**
     * Most missing shops fetched in one blocking load: 300 are loaded, 301 are skipped.
     */
    private val clusterLimit = 300

    /**
     * Sorts by distance from the user when the user's tile is in view, otherwise from the map
     * center, while each item still shows its distance from the user. favoriteItems is replaced
     * only when a favorite shop is found.
     */
    private fun updateShopItems(pinsIds: Set<ByteString>, userLoc: AndroidLocation, query: MapQuery, favIds: Set<Retailer>) {
        // detect real location for sort by distance
        val location = if (isLocationInView(userLoc, query)) userLoc else query.center.toAndroidLocation("mapCenter")
        // don't load missing too many shops
        val missingShops = if (mapInteractor.countMissing(pinsIds) <= clusterLimit) mapInteractor.loadShops(pinsIds).blockingGet() else emptyList()
        val filteredShops = tile.shops + missingShops
        val filteredFavoriteShops = if (favIds.isNotEmpty()) filteredShops.filter { it.retailer in favIds } else emptyList()

        // sort by position
        shopItems = buildShopItems(filteredShops.sortedBy { it.pos.distanceTo(location) }, userLoc)
        if (filteredFavoriteShops.isNotEmpty()) {
            favoriteItems = buildShopItems(filteredFavoriteShops.sortedBy { it.pos.distanceTo(location) }, userLoc) + listOf(SelectFavoritesBinding.FavoriteClickEvent())
        }

    }

    private fun requestUpdate() {
        // The counter is one above resultQuery's, so the new query differs from the last loaded
        // one.
        setQuery(currentQuery.run { copy(updateModeCount = resultQuery.updateModeCount + 1) })
    }

    /**
     * selectedShop, tile and nearestShop are kept. isFirstLoad makes the next refreshMap raise the
     * counter again.
     */
    override fun onCleared() {
        super.onCleared()
        mapInteractor.clearCaches()
        selectedRetailer = null
        shopItems = emptyList()
        favoriteItems = emptyList()
        lastTileQuery = null
        isFirstLoad = true
    }

    /**
     * Also reports busy while the main presenter is updating.
     */
    override val isDoingQuery: Boolean get() = super.isDoingQuery || mainPresenter.isUpdating

    @SuppressLint("CheckResult")
    override fun loadData(query: MapQuery) {
        // Skips a tile-less query that equals the last result apart from updateModeCount. Without
        // a user location nothing loads.
        if (query.isEmptyTiles && resultQuery.isSameQuery(query)) return
        val userLoc = userLocation ?: return
        // Load selected shop
        if (selectedShop == null && query.selectedShopId != Entity2.EMPTY_ID) {
            // Blocks to fetch the shop into the repository before reading it from there.
            if (!repo.hasShop(query.selectedShopId)) {
                dm.loadShops(setOf(query.selectedShopId), true).blockingGet()
            }
            selectedShop = repo.getShop(query.selectedShopId)
            isNeedToFocusOnSelectedShopOneShotFlag = true
        }
        // Load tiles
        val tileQuery = MapTileQuery(query.zoom, query.xTiles, query.yTiles, query.filter)
        // Reloads when the tile parameters change or the last status was not NONE; a failure keeps
        // the previous tile.
        if (lastTileQuery != tileQuery || loadStatus != QueryStatus.NONE) {
            lastTileQuery = tileQuery
            try {
                loadError = null
                tile = mapInteractor.loadMapTiles(tileQuery).blockingGet()
            } catch (e: Exception) {
                loadError = e
            }
        }
        // Update loading status
        loadStatus = when {
            // Online gives INTERNET after a failed load, otherwise NONE; offline is OFFLINE even
            // after a successful load.
            env.isOnline -> loadError?.let { QueryStatus.INTERNET } ?: QueryStatus.NONE
            else -> QueryStatus.OFFLINE
        }
        // Shop ids of every cluster; ids repeated across clusters collapse in the set.
        val pinsIds = tile.clusters.flatMap { it.shops.map { it.id } }.toSet()
        val favIds = if (query.isNeedFavorites) favoritesRepository.retailers.toSet() else emptySet()

        // Rebuilds the lists only when this counter exceeds the result's; zoomIn raising 3 to 4
        // against 3 triggers it.
        if (query.shopListOpenUpdateModCount > resultQuery.shopListOpenUpdateModCount) {

            // Update shop item list or favorite
            shopItems = emptyList()
            favoriteItems = emptyList()
            updateShopItems(pinsIds, userLoc, query, favIds)
        }

        // A null result leaves the previous retailer in place.
        findRetailer(query.filter)?.let {
            selectedRetailer = it
        }
        updateSelectedShop(pinsIds, favIds, query)
    }

    private var isFirstLoad = true

    /**
     * Only the first call after construction or onCleared raises updateModeCount; later calls
     * carry the current count over.
     */
    fun refreshMap(query: MapQuery) {
        setQuery(query.copy(updateModeCount = if (isFirstLoad) currentQuery.updateModeCount + 1 else currentQuery.updateModeCount))
        isFirstLoad = false
    }

    fun requestMapUpdate() {
        setQuery(currentQuery.copy(updateModeCount = resultQuery.updateModeCount + 1))
    }

    /**
     * Ignores updateModeCount, because other is copied with this query's counter before comparing.
     */
    private fun MapQuery.isSameQuery(other: MapQuery) =
            other === this || other.copy(updateModeCount = updateModeCount) == this

    /**
     * Resolved from the selected city, not from the device position; null when no city is
     * selected.
     */
    val userLocation: AndroidLocation? get() = realLocation?.let { locationFacade.resolveLocation(it) }
    val realLocation: Location? get() = locationFacade.selectedCity

    var tile = MapTile.empty
        private set
    var isNeedToFocusOnSelectedShopOneShotFlag by LastValueDelegate(false)
        private set

    /**
     * Also records the corners. Corners in tiles (3, 5) and (6, 8) give x 3..6 and y 5..8.
     */
    fun calculateTileRange(topLeftPoint: Point, bottomRightPoint: Point, zoom: Int): Triple<IntRange, IntRange, Int> {
        this.viewportTopLeftPoint = topLeftPoint
        this.viewportBottomRightPoint = bottomRightPoint
        val topLeftTile = topLeftPoint.toTile(zoom)
        val bottomRightTile = bottomRightPoint.toTile(zoom)
        return Triple(IntRange(topLeftTile.first, bottomRightTile.first), IntRange(topLeftTile.second, bottomRightTile.second), zoom)
    }

    override fun toString(): String = TextFormatter.describeObject(super.toString(), "selectedShop" to selectedShop)

    val hasFavorites: Boolean get() = favoritesRepository.retailers.isNotEmpty()

    val isFavoritesOnMap get() = prefs.isShopsTutorialShown

    fun zoomIn() {
        // Changes no zoom value; it only raises shopListOpenUpdateModCount so that the next
        // loadData rebuilds the shop and favorite lists.
        setQuery(currentQuery.run { copy(shopListOpenUpdateModCount = resultQuery.shopListOpenUpdateModCount + 1) })
    }
}
