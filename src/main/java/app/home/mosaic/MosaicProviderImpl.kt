/*
 * Serves the mosaic blocks that list shops for the current location, turning retailer data loaded
 * for each location event into block items. Location events from LocationInfoRepository are kept
 * in lastLocationEvent, but nothing loads until a block first asks for data and sets started.
 * After that, each new event, login change, favorites change or city change replaces
 * locationInfoSource with a fresh cached load and pushes a signal on updates. observeElementItems
 * maps that shared load into items for each block key, filtered by a badge predicate that is built
 * lazily and dropped when badge state changes.
 */
package app.home.mosaic

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import android.content.res.Resources
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.catalog.location.BadgedRetailerMapper
import app.catalog.location.LocationEvent
import app.catalog.location.LocationInfoRepository
import app.catalog.location.MosaicItemsBuilder
import app.catalog.location.RetailerCatalogItem
import app.catalog.location.RetailerCollection
import app.catalog.location.RetailerCollections
import app.favorites.FavoritesManager
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.location.LocationFacade
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.CachedBlockBinder
import app.mosaic.MosaicBlockBinder
import com.zennolix.android.model.CatalogBadgeRepository
import com.zennolix.android.model.ResourcesProvider
import com.zennolix.android.model.parseUuidOrNull
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.model.mosaic.MosaicRetailerCollectionShopsParams
import com.zennolix.android.model.mosaic.MosaicRetailerTypeShopsParams
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.allshops.AllShopsDataBuilder
import com.lessy.android.R
import io.reactivex.disposables.CompositeDisposable
import navigation.Router
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The primary constructor takes ready-made builders, while the secondary constructor builds them
 * from a router and metrics around BadgedRetailerMapper.
 */
class MosaicProviderImpl(
        authorizationChanges: Observable<Boolean>,
        favoritesRepo: FavoritesManager,
        locationFacade: LocationFacade,
        private val errorReporter: ErrorReporting,
        private val catalogBadgeUseCase: CatalogBadgeRepository,
        private val locationInfoUseCase: LocationInfoRepository,
        private val allShopsDataProvider: AllShopsDataBuilder,
        private val catalogsGroupItemFactory: MosaicItemsBuilder,
        private val activityResourcesProvider: ResourcesProvider
) : MosaicNativeProvider, MosaicElementsSource {

    /**
     * Builds both item builders around the shared BadgedRetailerMapper.
     */
    constructor(
            router: Router,
            metrics: AnalyticsTracker,
            errorReporter: ErrorReporting,
            locationFacade: LocationFacade,
            favoritesRepo: FavoritesManager,
            catalogBadgeUseCase: CatalogBadgeRepository,
            locationInfoUseCase: LocationInfoRepository,
            authorizationChanges: Observable<Boolean>,
            activityResourcesProvider: ResourcesProvider
    ) : this(
            authorizationChanges = authorizationChanges,
            favoritesRepo = favoritesRepo,
            locationFacade = locationFacade,
            errorReporter = errorReporter,
            catalogBadgeUseCase = catalogBadgeUseCase,
            locationInfoUseCase = locationInfoUseCase,
            allShopsDataProvider = AllShopsDataBuilder(BadgedRetailerMapper, locationFacade),
            catalogsGroupItemFactory = MosaicItemsBuilder(
                    router = router,
                    metrics = metrics,
                    locationFacade = locationFacade,
                    activityResourcesProvider = activityResourcesProvider,
                    catalogBindingItemFactory = BadgedRetailerMapper
            ),
            activityResourcesProvider = activityResourcesProvider
    )

    /**
     * Read from the resources provider on every access rather than stored, so the title follows
     * whatever resources the provider currently returns.
     */
    private val allCategoryTitle: String
        get() = activityResourcesProvider.getResources().getString(R.string.mosaicAllShopsV2CategoryAll)
    private val disposables = CompositeDisposable()
    /**
     * Limits the missing-source error to one report; invalidate clears it so a later miss is
     * reported again.
     */
    private val errorReported = AtomicBoolean()
    /**
     * Null until an event is applied while started, and set back to null whenever an event is
     * applied while not started.
     */
    private var locationInfoSource: Maybe<RetailerCollections>? = null

    /**
     * Kept so that a later start, invalidate or reload can reapply the latest event, and so that
     * repeated nearby events for the same area can be dropped.
     */
    private var lastLocationEvent: LocationEvent? = null

    /**
     * Serialized so that onNext calls from the different subscription callbacks below cannot
     * overlap.
     */
    private val updates: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    private val supportedKeys = setOf("allShops", "allShopsV2", "retailerTypeShops", "retailerCollectionShops")

    /**
     * Badge predicate cached by getShopFilter; null means the next use rebuilds it from
     * catalogBadgeUseCase.
     */
    private var shopFilter: ((RetailerCatalogItem) -> Boolean)? = null

    /**
     * Location events go through onLocationEvent, login, favorites and city changes only reapply
     * the last event, and badge changes only drop the cached filter.
     */
    init {
        disposables.add(locationInfoUseCase.events.subscribe { onLocationEvent(it) })
        disposables.add(authorizationChanges.subscribe { reloadLocationState() })
        disposables.add(favoritesRepo.favoritesChanges.subscribe { reloadLocationState() })
        disposables.add(locationFacade.getCityChanges().subscribe { reloadLocationState() })
        disposables.add(catalogBadgeUseCase.badgeState.subscribe { resetShopFilter() })
    }

    private fun resetShopFilter() {
        synchronized(this) {
            shopFilter = null
        }
        // Emits after the lock is released, so observers that query items again build a fresh
        // predicate.
        updates.onNext(Unit)
    }

    /**
     * Each key reads the same cached location load, so several blocks share one retailer request
     * per applied event; unknown keys fail with UnknownElementException instead of completing
     * empty.
     */
    override fun observeElementItems(key: BlockKey): Maybe<out List<Any>> =
            when (key.id) {
                "allShopsV2" -> getLocationInfo()
                        .map { locationInfo ->
                            val rawParams = key.params as? MosaicAllShopsV2Params ?: MosaicAllShopsV2Params()
                            // Missing or mistyped params fall back to a default
                            // MosaicAllShopsV2Params before the tabbed all-shops data is built.
                            val allShopsData = allShopsDataProvider.buildAllShops(
                                    retailersCollections = buildCatalogTabs(locationInfo),
                                    params = rawParams,
                                    badgeDelegate = getShopFilter()
                            )
                            catalogsGroupItemFactory.buildAllShops(
                                    data = allShopsData,
                                    params = rawParams,
                                    placeholderParamsProvider = CatalogStyleFactory
                            )
                        }
                "retailerTypeShops" -> getLocationInfo().flatMap { locationInfo ->
                    val rawParams = key.params as? MosaicRetailerTypeShopsParams
                    // An unparsable uuid, an unknown type and an empty retailer list all end in
                    // Maybe.empty().
                    val retailers = rawParams?.uuid?.parseUuidOrNull()
                            // lookup key: an empty retailer type carrying only the parsed id
                            ?.let { RetailerType.empty.copy(id = it) }
                            ?.let { type -> locationInfo.retailersByType[type] }
                            ?.takeIf { it.isNotEmpty() }
                    when {
                        // retailerType below is read from the first retailer, and the list cannot
                        // be empty there because takeIf turned empty lists into null.
                        retailers == null -> Maybe.empty()
                        else -> Maybe.just(catalogsGroupItemFactory.buildRetailerTypeShops(
                                retailerType = retailers.first().retailer.type,
                                retailers = retailers,
                                badgeDelegate = getShopFilter(),
                                placeholderParamsProvider = CatalogStyleFactory
                        ))
                    }
                }
                "retailerCollectionShops" -> getLocationInfo().flatMap { locationInfo ->
                    val rawParams = key.params as? MosaicRetailerCollectionShopsParams
                    val slug = rawParams?.slug
                    // The lookup runs even when slug is null, but a collection found under a null
                    // key still ends in Maybe.empty() through the check below.
                    locationInfo.retailersCollectionBySlug[slug]
                            ?.let { source ->
                                if (slug != null) {
                                    Maybe.just(catalogsGroupItemFactory.buildRetailerCollectionShops(
                                            retailerCollection = source,
                                            badgeDelegate = getShopFilter(),
                                            placeholderParamsProvider = CatalogStyleFactory
                                    ))
                                } else {
                                    Maybe.empty()
                                }
                            } ?: Maybe.empty()
                }
                "allShops" -> getLocationInfo().map { locationInfo ->
                    catalogsGroupItemFactory.buildAllShopsCollection(
                            retailerCollection = locationInfo.allShopsCollection,
                            blockFactory = key.params,
                            badgeDelegate = getShopFilter(),
                            placeholderParamsProvider = CatalogStyleFactory
                    )
                }
                else -> Maybe.error(MosaicNativeProvider.UnknownElementException(key))
            }

    /**
     * Carries no payload; a signal only says that items from observeElementItems may have changed.
     */
    override fun observeChanges(): Observable<Unit> = updates

    /**
     * Clearing started before reapplying the last event makes applyLocationEvent null the source,
     * so nothing loads until getLocationInfo starts again.
     */
    override fun invalidate() {
        synchronized(this) {
            started = false
            lastLocationEvent?.also(::applyLocationEvent)
        }
        errorReported.set(false)
    }

    /**
     * Every block's loaded items are taken, whatever they are.
     */
    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean = true

    /**
     * Lists the four ids that observeElementItems handles, namely allShops, allShopsV2,
     * retailerTypeShops and retailerCollectionShops.
     */
    override val elementKeys: Set<String> get() = supportedKeys

    /**
     * Every key gets the same placeholder binder, sized for a titled carousel.
     */
    override fun getElement(key: BlockKey): MosaicBlockBinder = CatalogStyleFactory

    /**
     * Guarded by this; true once a block has requested location info since creation or since the
     * last invalidate.
     */
    private var started = false
    /**
     * The first call after creation or invalidate sets started and reapplies the last event, which
     * builds the load. If no event has arrived yet, the source stays null and the caller gets an
     * empty Maybe.
     */
    private fun getLocationInfo(): Maybe<RetailerCollections> =
            synchronized(this) {
                if (!started) {
                    started = true
                    lastLocationEvent?.also(::applyLocationEvent)
                }
                locationInfoSource
            } ?: {
                // compareAndSet lets only the first caller after a reset report the error, even
                // when several blocks miss at once.
                if (errorReported.compareAndSet(false, true)) {
                    errorReporter.reportError("mosaic.native.provider.locationInfo", "locationInfoSource is null")
                }
                Maybe.empty<RetailerCollections>()
            }()

    private fun onLocationEvent(locationEvent: LocationEvent) {
        val ignoreEvent: Boolean = synchronized(this) {
            locationEvent.run {
                // Only a LocationAreaNearby event for the same area as the previous event is
                // dropped; all other events, repeats included, are applied.
                this is LocationEvent.LocationAreaNearby && isSameAreaAs(lastLocationEvent)
            }
        }
        if (ignoreEvent) return
        // applyLocationEvent returns false while not started, so no update is sent when there is
        // no load for observers to refresh.
        if (applyLocationEvent(locationEvent)) {
            updates.onNext(Unit)
        }
    }

    /**
     * Uses the same monitor as the synchronized(this) blocks, so callers that already hold it
     * re-enter without blocking.
     */
    @Synchronized
    private fun applyLocationEvent(locationEvent: LocationEvent): Boolean {
        lastLocationEvent = locationEvent
        if (!started) {
            // Do no load retailers if nobody is using provider
            locationInfoSource = null
            return false
        }
        // cache() subscribes upstream once and replays the result to every block key that
        // subscribes, and onTerminateDetach drops the chain's references once it ends.
        locationInfoSource = locationInfoUseCase.loadRetailers(locationEvent).onTerminateDetach().cache()
        return true
    }

    @Synchronized
    private fun getShopFilter(): (RetailerCatalogItem) -> Boolean {
        // Builds the predicate at most once per badge state, and each call made before
        // resetShopFilter returns the same instance.
        return shopFilter ?: catalogBadgeUseCase.createBadgePredicate().also { shopFilter = it }
    }

    /**
     * The check is false when no event has been seen yet or loading has not started, and then no
     * update is sent.
     */
    private fun reloadLocationState() {
        if (synchronized(this) {
                    lastLocationEvent?.run(::applyLocationEvent) ?: false
                }) {
            updates.onNext(Unit)
        }
    }

    /**
     * Tabs begin with an All entry holding every shop, followed by one tab per retailer type
     * tagged by its position; for two types the tags are All, 0 and 1. A type's alias is used when
     * present and its name otherwise.
     */
    private fun buildCatalogTabs(locationInfo: RetailerCollections): List<RetailerCollection> {
        // A type whose id equals this fixed id has its tab marked with isOnlineRetailers.
        val stubTypeId = "68d516b2-5cce-4e10-ae5f-0c2c07277dbd".toUuid()
        return listOf(RetailerCollection(
                tag = "All",
                alias = allCategoryTitle,
                uuid = "All",
                retailers = locationInfo.allShopsCollection.retailers
        )) + locationInfo.retailersByType.entries.mapIndexed { index, entry ->
            RetailerCollection(
                    tag = index.toString(),
                    alias = entry.key.alias ?: entry.key.name,
                    uuid = entry.key.id.uuidToString(),
                    retailers = entry.value,
                    isOnlineRetailers = entry.key.id == stubTypeId
            )
        }
    }

    /**
     * Takes Resources at binding time; sizes come from catalog dimen resources, plus a 12 dp
     * margin under the title.
     */
    private object CatalogStyleFactory : CachedBlockBinder() {

        /**
         * Describes a titled placeholder over a repeating carousel, so the title's radius and size
         * sit above repeated item tiles spaced by the horizontal offset.
         */
        override fun createBinding(resources: Resources): PlaceholderParams = PlaceholderParams.TitledCarouselParams(
                titleRadius = resources.getDimenPixels(R.dimen.catalogTitleRadius),
                titleWidth = resources.getDimenPixels(R.dimen.catalogTitleWidth),
                titleHeight = resources.getDimenPixels(R.dimen.catalogTitleHeight),
                titleMarginBottom = resources.dpToPxRes(12),
                carouselParams = PlaceholderParams.RepeatingParams(
                        radius = resources.getDimenPixels(R.dimen.catalogItemRadius),
                        width = resources.getDimenPixels(R.dimen.catalogPicWidth),
                        height = resources.getDimenPixels(R.dimen.catalogPicHeight),
                        itemOffsetX = resources.getDimenPixels(R.dimen.catalogHorizontalOffset)
                )
        )
    }
}
