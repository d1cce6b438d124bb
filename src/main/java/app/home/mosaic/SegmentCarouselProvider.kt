/*
 * Builds the user-segments carousel element. For the last known location area it requests user
 * segments from the search API, keeps the valid level-one compilations sorted by order number, and
 * puts a deeplink button first when the block key carries button parameters. The request is a
 * cached Maybe held in a field and is only built while the provider is active. The first
 * observeElementItems call activates the provider, and invalidate deactivates it and clears the
 * request. Authorization changes and selected-area events rebuild the request and signal observers
 * through a serialized subject.
 */
package app.home.mosaic

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.analytics.ErrorReporting
import android.content.res.Resources
import android.graphics.Rect
import com.zennolix.android.dto.UserSegmentsDto
import com.zennolix.android.model.MosaicCarouselBinding
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.mosaic.MosaicSegmentCarouselParams
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.model.unwrapResponse
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.CucumberBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import io.reactivex.disposables.CompositeDisposable
import app.catalog.location.LocationEvent
import app.catalog.location.LocationInfoArea
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.CachedBlockBinder
import app.mosaic.MosaicBlock
import app.mosaic.MosaicBlockBinder
import app.image.dpToPxRes
import app.image.getDimenPixels
import java.util.concurrent.atomic.AtomicBoolean

class SegmentCarouselProvider(
    authorizationChanges: Observable<Boolean>,
    locationInfoEvents: Observable<LocationEvent>,
    private val searchApi: SearchApi,
    private val errorReporter: ErrorReporting,
) : MosaicNativeProvider, MosaicElementsSource {

    private val subscriptions = CompositeDisposable()

    private var segments: Maybe<List<Any>>? = null
    private var area: LocationInfoArea? = null
    private var active = false

    /**
     * Set once a missing segments source has been reported; cleared on invalidate.
     */
    private val loading = AtomicBoolean()

    /**
     * Serialized because onNext is reached from both the authorization and the location
     * subscriptions, which may emit on different threads.
     */
    private val updates: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()

    private val elementIds = setOf("segmentCarousel")

    /**
     * Orders by ascending orderNum. It casts both arguments, so it only suits lists of
     * Compilation.
     */
    private class CompilationOrderComparator : Comparator<Any> {
        override fun compare(a: Any, b: Any): Int {
            return compareValues((a as Compilation).orderNum, (b as Compilation).orderNum)
        }
    }

    /**
     * A single shared instance that supplies the repeating placeholder sizes and the item offsets
     * for carousel blocks.
     */
    private class CarouselDecoration private constructor() : CachedBlockBinder() {

        companion object {
            val instance = CarouselDecoration()
        }

        override fun createBlockLayout(resources: Resources, block: MosaicBlock): PlaceholderParams {
            return PlaceholderParams.RepeatingParams(
                itemOffsetX = resources.getDimenPixels(R.dimen.cucumberRadius),
                width = resources.getDimenPixels(R.dimen.cucumberWidth),
                height = resources.getDimenPixels(R.dimen.cucumberHeight),
                radius = resources.dpToPxRes(10)
            )
        }

        override fun createBinding(resources: Resources): PlaceholderParams {
            return PlaceholderParams.RepeatingParams(
                itemOffsetX = resources.dpToPxRes(16),
                width = resources.dpToPxRes(120),
                height = resources.getDimenPixels(R.dimen.cucumberHeight),
                radius = resources.getDimenPixels(R.dimen.cucumberSideOffset)
            )
        }

        /**
         * Left and right are fixed at 16dp, while top and bottom are the sum of the item offsets
         * and the narrow offsets. For example, an item top of 8 plus a narrow top of 4 gives 12.
         */
        override fun bindBlock(offsetsProvider: HomeItemOffsets, viewHolder: BaseViewHolder<*>, outResult: Rect) {
            offsetsProvider.getItemOffsets(viewHolder, outResult)

            // getNarrowOffsets writes into the same Rect, so the item top and bottom are kept
            // first and added back below.
            val top = outResult.top
            val bottom = outResult.bottom

            offsetsProvider.getNarrowOffsets(outResult)

            val dimen = viewHolder.itemView.resources.dpToPxRes(16)

            with(outResult) {
                left = dimen
                right = dimen
                this.top = top + this.top
                this.bottom = bottom + this.bottom
            }
        }
    }

    init {
        subscriptions.add(authorizationChanges.subscribe { onAuthorizationChanged(it) })
        subscriptions.add(locationInfoEvents.subscribe { onLocationInfo(it) })
    }

    /**
     * Emits only when an area is known and loadSegments returned true, which means the provider is
     * active. The emission happens outside the lock.
     */
    private fun emitIfAreaReady() {
        val needMitUpdate = synchronized(this) {
            val area = area ?: return

            loadSegments(area)
        }

        if (needMitUpdate) {
            updates.onNext(Unit)
        }
    }

    /**
     * Returns the carousel unchanged unless the key has segment-carousel params that yield button
     * params. In that case a button with the deeplink as subtitle takes position 0 and the
     * existing items shift up, so indexes 0,1,2 become 1,2,3.
     */
    private fun prependCarousel(
        key: BlockKey,
        item: MosaicCarouselBinding
    ): MosaicCarouselBinding {
        val params = key.params as? MosaicSegmentCarouselParams
            ?: return item
        val buttonParams = CucumberBinding.CompilationButtonParams.fromParams(params)
            ?: return item
        val compilation = Compilation.empty.copy().apply {
            this.subtitle = buttonParams.deeplink
        }
        val button = CucumberBinding.CompilationItem(compilation, null, 0, buttonParams)
        val updated = item.items.mapIndexed { index, itemParam ->
            CucumberBinding.CompilationItem(itemParam.compilation, itemParam.subCompilations, index + 1)
        }

        return MosaicCarouselBinding(
            listOf(button) + updated,
            params,
            CarouselDecoration.instance
        )
    }

    /**
     * Invalid segments are dropped and reported, with the "invalid" message when none is valid and
     * the "missing" message when some are. Returns null when nothing valid remains or no valid
     * segment has level 1. For example, three segments with one invalid and one of the two valid
     * at level 1 report missing data and yield a one-item carousel at index 0.
     */
    private fun UserSegmentsDto.toSegmentsItem(): MosaicCarouselBinding? {
        val segmentsDto = this.segments

        var missingData = false
        val segments = segmentsDto.mapNotNull { segment ->
            if (segment.isValid) {
                segment.toCompilation()
            } else {
                missingData = true
                null
            }
        }

        if (missingData) {
            val message = if (segments.isEmpty()) {
                "api.chercher.userSegments.data.invalid"
            } else {
                "api.chercher.userSegments.data.missing"
            }

            errorReporter.reportError(message, "segments=${this.segments}")
        }
        if (segments.isEmpty()) {
            return null
        }

        val items = segments.filter { it.level == 1L }
            .sortedWith(CompilationOrderComparator())
            .mapIndexed { index, compilation -> CucumberBinding.CompilationItem(compilation, null, index) }

        if (items.isEmpty()) {
            return null
        }

        return MosaicCarouselBinding(items, null, CarouselDecoration.instance)
    }

    private fun onAuthorizationChanged(isAuthorized: Boolean) {
        emitIfAreaReady()
    }

    private fun onLocationInfo(event: LocationEvent) {
        onLocationChanged(event)
    }

    /**
     * Every location event updates the area and the request, but only a selected-area event, with
     * the provider active, notifies observers.
     */
    private fun onLocationChanged(event: LocationEvent) {
        val shouldEmit = loadSegments(event.area)
        if (shouldEmit && event is LocationEvent.LocationAreaSelected) {
            updates.onNext(Unit)
        }
    }

    /**
     * Always records the area. While inactive it clears the request and returns false, so nothing
     * is fetched until a block is observed.
     */
    @Synchronized
    private fun loadSegments(area: LocationInfoArea): Boolean {
        this.area = area

        if (!active) {
            this.segments = null
            return false
        }
        val location = area.selectedCity
        val realLocation = area.realLocation
        val located = area.locatedCity

        // The selected city is required, while the real location and the located city are passed
        // as null when absent. cache() starts the request on the first subscription and replays
        // its result to later subscribers.
        segments = searchApi.getUserSegments(
            selectedCityLat = PlaceholderResolver.format(location.center.lat),
            selectedCityLng = PlaceholderResolver.format(location.center.lng),
            selectedCityGeoId = location.geoId,
            realLat = realLocation?.let { PlaceholderResolver.format(it.latitude) },
            realLng = realLocation?.let { PlaceholderResolver.format(it.longitude) },
            realLocalityGeoId = located?.geoId
        )
            .unwrapResponse()
            .flatMap { it.toElementSource() }
            .onTerminateDetach()
            .cache()
        return true
    }

    /**
     * Yields a one-item list, which addCarouselToElements relies on when it takes the first
     * element. A null carousel becomes empty.
     */
    private fun UserSegmentsDto.toElementSource(): Maybe<List<Any>> =
        toSegmentsItem()?.let { Maybe.just(listOf(it)) }
            ?: Maybe.empty()

    override fun observeChanges(): Observable<Unit> = updates

    override fun observeElementItems(key: BlockKey): Maybe<out List<Any>> {
        if (key.id != "segmentCarousel") {
            return Maybe.error(MosaicNativeProvider.UnknownElementException(key))
        }

        // The first observation after creation or invalidate activates the provider and builds the
        // request from the last area, if one has arrived.
        val segments = synchronized(this) {
            if (!active) {
                active = true
                area?.let { loadSegments(it) }
            }
            this.segments
        }

        // With no area yet the source is null. The report is sent once until invalidate clears the
        // flag.
        if (segments == null && loading.compareAndSet(false, true)) {
            errorReporter.reportError("mosaic.native.provider.userSegments", "compilationsItemSource is null")
        }

        return segments?.map { addCarouselToElements(key, it) }
            ?: Maybe.empty()
    }

    private fun addCarouselToElements(key: BlockKey, elements: List<Any>) =
        listOf(prependCarousel(key, elements.first() as MosaicCarouselBinding))

    override fun getElement(key: BlockKey): MosaicBlockBinder = CarouselDecoration.instance

    override fun invalidate() {
        // Deactivating and reloading clears the cached request, so the next observation starts a
        // fresh fetch. Resetting the flag lets a null source be reported again.
        synchronized(this) {
            active = false
            area?.let { loadSegments(it) }
        }
        loading.set(false)
    }

    override val elementKeys: Set<String> = elementIds

    /**
     * Returns true for every key and item list without using them.
     */
    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean {
        return true
    }
}
