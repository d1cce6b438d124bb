package app.favorites

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.webapp.handler.FavoriteHandler
import okio.ByteString
import app.data.ShopRepository

/**
 * Manages list of favorite retailers and shops
 * @param metrics valid instance of metrics manager
 * @param repo active shops repository
 */
class FavoritesManager constructor(
    private val metrics: AnalyticsTracker,
    private val repo: ShopRepository,
    private val syncInteractor: FavoritesSync,
    private val webAppEventBus: WebAppEventBus,
	private val favoriteAddSubject: Subject<Retailer>,

	authFailedChanges: Observable<Unit>,
	postAuthorizationChanges: Observable<Boolean>
) {
    /**
     * Observable notified when favorites retailers and shops are actually changed.
     */
    val favoritesChanges: Observable<Unit> = syncInteractor.observeState().map { Unit }

    /**
     * Current set of favorites retailers. Every shop retailer is also within this set.
     * You must synchronize on `this` if you modify this set manually.
     */
    var favoriteRetailers: Set<Retailer> = setOf()
        private set

    /** Current set of favorite shops. You must synchronize on `this` if you modify this map manually. */
    private var favoriteShops: Map<ByteString, Shop> = mapOf()

    /** Current favorite retailers added as a whole, by id. They are also reflected in `favoriteRetailers`. */
    private var favoriteRetailersById: Map<ByteString, Retailer> = mapOf()

    private var favoriteParams = setOf<FavoriteHandler.Params>()
    private val lock = Any()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        // Remote changes replace local state and publish the difference to the web app.
        disposables.add(syncInteractor.observeState().subscribe { (shops, retailers) ->
            replaceFavorites(shops, retailers, true)
        })
        // Only true post-authorization values lead to a refresh.
        disposables.add(postAuthorizationChanges
            .filter { it }
            .flatMapSingle { syncInteractor.getPending().toSingle { it } }
            .subscribe { refreshOnPostAuth() }
        )
        disposables.add(authFailedChanges.subscribe { onRefresh() })
    }

    val retailers: Collection<Retailer>
        get() = favoriteRetailersById.values

    val shops: Collection<Shop>
        get() = favoriteShops.values

    private fun publishChange(change: FavoritesSync.FavoritesChange) {
        // Null means no additions. When both lists are null, nothing is published or stored.
        val addedFavorites = if (change.addShop != null || change.addRetailer != null) {
            listOfNotNull(change.addShop?.let { FavoriteHandler.Params(it) }, change.addRetailer?.let { FavoriteHandler.Params(it) })
        } else {
            null
        }
        val removedFavorites = if (change.removeShops.isNotEmpty() || change.removeRetailer != null) {
            mutableListOf<FavoriteHandler.Params>().apply {
                change.removeShops.mapTo(this) { shop -> FavoriteHandler.Params(shop) }
                change.removeRetailer?.let {
                    add(FavoriteHandler.Params(it))
                }
            }
        } else {
            null
        }

        if (addedFavorites != null || removedFavorites != null) {
            val msg = PubSubMessage.FavoriteChange(addedFavorites.orEmpty(), removedFavorites.orEmpty())
            synchronized(lock) {
                // Builds a new set under lock so the previous set is never mutated. Removals apply
                // after additions.
                favoriteParams = favoriteParams.toHashSet().apply {
                    if (addedFavorites != null) addAll(addedFavorites)
                    if (removedFavorites != null) removeAll(removedFavorites)
                }
            }
            webAppEventBus.publish(PubSubMessage.Topic.Favorite, msg)
        }
    }

    /**
     * Changes favorite status of the given retailer. Updates retailers and shops.
     * Syncs changes to server side.
     * @param retailer given retailer to change status of
     */
    private fun toggleRetailer(retailer: Retailer, addType: AnalyticsTracker.AddType?) {
        val change = if (favoriteRetailersById.containsKey(retailer.id)) {
            favoriteRetailersById = favoriteRetailersById.minus(retailer.id)
            favoriteRetailers = favoriteRetailers.minus(retailer)
            // This must run before favoriteShops changes, because it reads the current shops.
            val shops = findShopsOf(retailer)
            if (shops.isNotEmpty()) {
                favoriteShops = favoriteShops.minus(shops.asSequence().map { it.id })
            }
            // Removal reports the retailer and all of its favorite shops together.
            FavoritesSync.FavoritesChange(removeRetailer = retailer, removeShops = shops)
        } else {
            favoriteRetailersById = favoriteRetailersById.plus(retailer.id to retailer)
            favoriteRetailers = favoriteRetailers.plus(retailer)
            val shops = findShopsOf(retailer)
            if (shops.isNotEmpty()) {
                // Favoriting the whole retailer drops its individually favorited shops, and they
                // are reported in removeShops.
                favoriteShops = favoriteShops.minus(shops.asSequence().map { it.id })
            }
            favoriteAddSubject.onNext(retailer)
            FavoritesSync.FavoritesChange(addRetailer = retailer, removeShops = shops)
        }
        if (addType != null) {
            // Evaluated after the update, so the new status is tracked.
            metrics.trackAddRetailer(retailer, Shop.empty(), isFavoriteRetailer(retailer), addType)
        }
        publishChange(change)
        syncInteractor.addChange(change)
    }

    /**
     * Changes favorite status of the given shop. Shop should already have updated retailer.
     * Updates retailer, shop and favorite shops set.
     * Syncs changes to server side.
     * @param shop given shop to change its status
     */
    private fun toggleShop(shop: Shop, addType: AnalyticsTracker.AddType?) {
        val change = if (isFavoriteShop(shop)) {
            favoriteShops = favoriteShops.minus(shop.id)
            // This runs after the removal, so the retailer stays only while another favorite shop
            // of it remains.
            if (shops.none { it.retailer == shop.retailer }) {
                favoriteRetailers = favoriteRetailers.minus(shop.retailer)
            }
            FavoritesSync.FavoritesChange(removeShops = listOf(shop))
        } else {
            favoriteShops = favoriteShops.plus(shop.id to shop)
            // Adding a shop turns a whole-retailer favorite into a shop-level one, so the change
            // also carries removeRetailer.
            favoriteRetailersById.takeIf { it.containsKey(shop.retailer.id) }
                ?.let { favoriteRetailersById = it.minus(shop.retailer.id) }
            if (!favoriteRetailers.contains(shop.retailer)) {
                favoriteRetailers = favoriteRetailers.plus(shop.retailer)
            }
            favoriteAddSubject.onNext(shop.retailer)
            // removeRetailer is sent even when the retailer was not a whole favorite.
            FavoritesSync.FavoritesChange(addShop = shop, removeRetailer = shop.retailer)
        }
        if (addType != null) {
            metrics.trackAddRetailer(shop.retailer, shop, isFavoriteShop(shop), addType)
        }
        publishChange(change)
        syncInteractor.addChange(change)
    }

    /**
     * Replaces current favorite retailers and shops with the given ones. Does not sync.
     * @param shops given list of favorite shops
     * @param retailers given list of favorite retailers
     */
    @Synchronized
    private fun replaceFavorites(shops: List<Shop>, retailers: List<Retailer>, triggerPublish: Boolean) {
        // Shops are keyed by id, and a later duplicate id replaces an earlier one.
        favoriteShops = shops.associateBy { it.id }
        favoriteRetailersById = retailers.associateBy { it.id }
        // This is the union of whole retailers and the retailers of favorite shops, and the hash
        // set drops duplicates.
        favoriteRetailers = (retailers.toMutableList() + shops.map { it.retailer }).toHashSet()
		metrics.favoriteRetailerIds = favoriteRetailers.asSequence().map { it.id }
        publishParamsDiff(shops, retailers, triggerPublish)
    }

    /**
     * Publishes only the params added or removed since the last swap, and nothing when both are
     * empty.
     */
    private fun publishParamsDiff(shops: List<Shop>, retailers: List<Retailer>, triggerPublish: Boolean) {
        val cur = if (shops.isNotEmpty() || retailers.isNotEmpty()) {
            val newParams = hashSetOf<FavoriteHandler.Params>()
            shops.mapTo(newParams) { FavoriteHandler.Params(it) }
            retailers.mapTo(newParams) { FavoriteHandler.Params(it) }
            newParams
        } else {
            emptySet()
        }
        val prev = synchronized(lock) {
            val prev = favoriteParams
            favoriteParams = cur
            prev
        }
        // The params baseline is replaced even without publishing, so later diffs start from it.
        if (!triggerPublish) return
        val added = cur.minus(prev)
        val removed = prev.minus(cur)
        if (added.isNotEmpty() || removed.isNotEmpty()) {
            val msg = PubSubMessage.FavoriteChange(added.toList(), removed.toList())
            webAppEventBus.publish(PubSubMessage.Topic.Favorite, msg)
        }
    }

    private fun findShopsOf(retailer: Retailer) = shops.filter { it.retailer == retailer }

    /**
     * Only ids already held as whole retailers are found, so this can only remove.
     */
    fun toggleRetailerById(retailerId: ByteString) {
        favoriteRetailersById[retailerId]?.let {
            toggleRetailer(it, null)
        }
    }

    /**
     * Only shops already favorited are found, so this can only remove.
     */
    fun toggleShopById(shopId: ByteString) {
        favoriteShops[shopId]?.let {
            toggleShop(it, null)
        }
    }

    /**
     * Checks whole-retailer favorites by id only, not retailers present through shops.
     */
    fun addRetailerIfAbsent(retailer: Retailer) {
        if (!favoriteRetailersById.containsKey(retailer.id)) {
            toggleRetailer(retailer, null)
        }
    }

    fun addShopIfAbsent(shop: Shop) {
        if (!favoriteShops.containsKey(shop.id)) {
            toggleShop(shop, null)
        }
    }

    /**
     * Clears all favorites retailers and shops.
     */
    @Synchronized
    fun clear() {
        favoriteRetailers = setOf()
        favoriteRetailersById = mapOf()
        favoriteShops = mapOf()
        syncInteractor.clearFavorites()
    }

    private fun refreshOnPostAuth() {
        onRefresh()
    }

    fun onRefresh() {
    }

    fun getRetailerById(retailerId: ByteString) = favoriteRetailersById[retailerId]

    fun getShopById(shopId: ByteString) = favoriteShops[shopId]

    /**
     * Gets if the given retailer is in the set of favorite retailers.
     * Shops assigned to the given retailer are not taken into account.
     * @param retailer given retailer to check favorite status of
     * @return true if the given retailer is a favorite retailer, false if not
     */
    fun isFavoriteRetailer(retailer: Retailer) = retailer in favoriteRetailers

    /**
     * Gets if the given shop is among favorite shops.
     * @param shop given shop to check favorite status of
     * @return true if the given shop is a favorite shop, false if not
     */
    fun isFavoriteShop(shop: Shop) = shop.id in favoriteShops

    fun reloadFromRepo() {
        // Loads from the repository without notifying the web app.
        replaceFavorites(repo.getActiveShops(), repo.getRetailers(), false)
    }

	fun getSyncCompletable(): io.reactivex.Completable = syncInteractor.getPending()

	val hasFavoriteRetailers: Boolean
		get() = favoriteRetailers.isNotEmpty()
}
