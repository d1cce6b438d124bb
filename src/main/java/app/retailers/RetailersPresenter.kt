/*
 * Drives the retailers screen: each query is resolved into retailer collections, passed through a
 * RetailersBlockBuilder, and stored in state as headers and rows. Click handlers record analytics
 * and then either navigate or issue a new query. Show-more and scroll requests travel inside the
 * query as action values, and loadData acts on them only when they differ from resultQuery. Map
 * views are filtered by the retailer ids of the collection that has the clicked tag.
 */
package app.retailers

import io.reactivex.Scheduler
import android.util.Log
import androidx.annotation.WorkerThread
import app.analytics.AnalyticsTracker
import app.analytics.HomeItemType
import app.catalog.location.RetailerCollection
import deeplinks.DeepLinks
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.BlockProvider
import app.util.CrashLogger as DebugLog
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.SearchBarProvider
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.entity.MapFilter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.home.allshops.AllShopsBinding.AllShopsItem
import com.zennolix.android.ui.map.MapController
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding.Item as AliasItem
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding.Item as ShowMoreItem
import java.util.concurrent.TimeUnit
import navigation.Router

class RetailersPresenter(scheduler: Scheduler, private val router: Router, private val metrics: AnalyticsTracker,
                         private val searchInteractor: SearchBarProvider, private val mosaicRepository: BlockProvider
) : AsyncQueryPresenter<RetailersPresenterQuery>(RetailersPresenterQuery.empty, scheduler) {

    private val blockBuilder = RetailersBlockBuilder()
    var state = RetailersViewState()
        private set

    @WorkerThread
    private fun loadAllShops(): List<RetailerCollection> {
        // Waits at most five seconds for the allShopsV2 block. A null result, or one with no
        // AllShopsItem, yields an empty list and is logged only when logging is enabled.
        val blockItem = mosaicRepository.loadWithTimeout(
            BlockKey("allShopsV2", null), 5L, TimeUnit.SECONDS
        )?.find { mosaicItem -> mosaicItem is AllShopsItem }
        if (blockItem == null) {
            val debugLog = DebugLog
            if (debugLog.isLoggingEnabled()) {
                Log.e("ShopApp", debugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name +
                        " No allShopsV2Id item in mosaicRepository")
            }
            return listOf()
        }
        return (blockItem as AllShopsItem).data.retailersCollections
    }

    private fun showShopsOnMap(tag: String, blockItem: MosaicBlockItem) {
        metrics.trackButtonClick("showShopsOnMap", blockItem, blockItem.position)
        // Looks the tag up in resultQuery rather than in the state rows, so retailers hidden by
        // the row limit are still included; an unknown tag gives an empty filter.
        val ids = resultQuery.retailers?.find { it.tag == tag }?.retailers?.map { it.retailer.id }
        val filter = MapFilter((ids ?: emptyList()).toHashSet())
        router.pushController(MapController().apply { this.filter = filter }, "Unknown")
    }

    override fun loadData(query: RetailersPresenterQuery) {
        // Only null retailers trigger the fallback load; RetailersPresenterQuery.empty carries an
        // empty list, so it builds nothing.
        val retailersCollection = query.retailers ?: loadAllShops()

        // Expansion must come before buildBlocks so the rebuilt list already shows the tag's full
        // collection.
        if (query.showMoreAction != resultQuery.showMoreAction) {
            blockBuilder.expandTag(query.showMoreAction.retailerTypeTag)
        }

        val pair = blockBuilder.buildBlocks(retailersCollection, query.cardsPerType)
        state = state.withItems(headerItems = pair.first, items = pair.second)

        // Runs after withItems so the scroll indexes are looked up in the freshly built lists.
        if (query.scrollToRetailerTypeAction != resultQuery.scrollToRetailerTypeAction) {
            state = state.selectTag(query.scrollToRetailerTypeAction.retailerType)
        }
    }

    fun openAllShopsOnMap() {
        // Does nothing when no "All" collection produced retailer rows.
        state.items
            .firstOrNull { it is RetailerInfoItem && it.tag == "All" }
            ?.let { it as RetailerInfoItem }
            ?.let { showShopsOnMap(it.tag, it.mosaicItem) }
    }

    fun onRetailerClick(parentUi: RootUi, item: RetailerInfoItem) {
        val blockItem = item.mosaicItem
        val column = item.column
        metrics.sendBlockItemClick(blockItem.position, blockItem, column,
                HomeItemType.getItemType(item)) {
            putPositionIndex(item.row)
            putRetailerId(item.retailerInfo.retailer.id.uuidToString())
        }
        val retailer = item.retailerInfo.retailer
        val nearestShop = item.retailerInfo.nearestShop
        val deepLink = item.retailerInfo.deepLink

        val isShopDeepLinkEmpty = deepLink.isNullOrEmpty()
        // A non-empty retailer deep link wins and returns early. Otherwise a favourite nearest
        // shop opens its shop page, and any other case opens the retailer page.
        val navigateScreen = when {
            !isShopDeepLinkEmpty -> {
                parentUi.bottomBar.handleUri(DeepLinkUri(deepLink!!), false, null, null)
                return
            }
            nearestShop?.isFavorite == true -> DeepLinks.shopLink(parentUi, nearestShop.id)
            else -> DeepLinks.retailerLink(parentUi, retailer.id)
        }
        parentUi.bottomBar.handleUri(navigateScreen, false, null, null)
    }

    fun onAliasClick(item: AliasItem) {
        showShopsOnMap(item.tag, item.mosaicItem)
    }

    fun onShowMoreClick(item: ShowMoreItem) {
        metrics.trackButtonClick("ShowMore", item.mosaicItem, item.mosaicItem.position)
        // The changed action makes the next loadData expand this tag, which also drops its
        // show-more row.
        setQuery(currentQuery.copy(showMoreAction = currentQuery.showMoreAction.withTag(item.tag)))
    }

    fun openSearchDeepLink(parentUi: RootUi) {
        // An empty default deep link is ignored.
        searchInteractor.getSearchBar().deepLinks.default
                .takeIf { it.isNotEmpty() }
                ?.also { parentUi.bottomBar.handleUri(DeepLinkUri(it), false, null, null) }
    }

    /**
     * Nothing in the tree restores the list's scroll other than the one-shot
     * state.scrollToPosition, so no scroll counts as restored and that position is applied.
     */
    fun isScrollRestored(): Boolean = false

    fun selectTag(tag: String) {
        // Unlike RetailersViewState.selectTag, this sets the tag without looking for a scroll
        // target.
        state = state.withSelectedTag(tag)
    }

    fun updateRetailers(retailersList: List<RetailerCollection>, tag: String, count: Int) {
        // count becomes the per-collection row limit. Bumping the scroll action lets loadData
        // scroll to tag even when the same tag was requested last time.
        updateQuery(currentQuery.copy(
                retailers = retailersList,
                cardsPerType = count,
                scrollToRetailerTypeAction = currentQuery.scrollToRetailerTypeAction.withRetailerType(tag))
        )
    }

    fun hideLoading(parentUi: RootUi) {
        parentUi.handleBack(up = false)
    }
}
