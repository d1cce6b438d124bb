/*
 * Reports the main screen's first outcome, either content appearing or a load error, with at most
 * one event per cycle. When content appears, the event carries empty-block counts worked out by
 * matching the mosaic page's native blocks against the displayed items.
 */
package app.catalog.location

import app.analytics.AnalyticsTracker
import app.mosaic.AdvertItem
import app.mosaic.BlockHolder
import app.mosaic.MosaicRetailerTypeShopsSkeleton
import ads.AdItem
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.mosaic.MosaicPage

class MainScreenMetricsReporter(private val metrics: AnalyticsTracker) {

    /**
     * Shared by both report methods, so whichever runs first wins and later calls do nothing until
     * reset clears it.
     */
    private var contentShown: Boolean = false


    private fun AnalyticsTracker.EventBuilder.addEmptyBlockCounts(
            context: HomeContentAppearContext,
            items: List<Any?>
    ): AnalyticsTracker.EventBuilder {

        // With no mosaic page, no block counts are added to the event.
        val page = context.mosaicPage ?: return this
        var advertBlocks = 0
        var retailerTypesBlocks = 0
        var otherBlocks = 0

        for (block in page.blocks) {
            if (block.type != "native") continue

            when (block.id) {
                "advert" -> advertBlocks++
                "retailerTypeShops" -> retailerTypesBlocks++
            }
        }

        var advertEmptyBlocks = 0
        var retailerTypeEmptyBlocks = 0

        // A BlockHolder with a skeleton is counted separately from other BlockHolders. An
        // AdvertItem is counted only when an AdItem directly follows it.
        items.forEachIndexed { index, item ->
            when (item) {
                is BlockHolder -> {
                    when (item.block) {
                        is MosaicRetailerTypeShopsSkeleton -> retailerTypeEmptyBlocks++
                        else -> otherBlocks++
                    }
                }
                is AdvertItem -> {
                    // the ad itself follows its advert placeholder
                    if (items.getOrNull(index + 1) is AdItem<*>) {
                        advertEmptyBlocks++
                    }
                }
            }
        }

        // Each result is expected native blocks minus matched items. For example, with 10 page
        // blocks, 2 advert and 3 retailerTypeShops, 4 other holders, 1 skeleton and 1 filled
        // advert, the counts are Other 10-2-3-4=1, RetailerTypes 3-1=2 and Advert 2-1=1.
        return putParam("OtherEmptyBlocksCount", page.blocks.size - advertBlocks - retailerTypesBlocks - otherBlocks)
                .putParam("RetailerTypesEmptyBlocksCount", retailerTypesBlocks - retailerTypeEmptyBlocks)
                .putParam("AdvertEmptyBlocksCount", advertBlocks - advertEmptyBlocks)
                .putMosaicPage(page.id, page.versionId)
    }

    fun reportContentAppear(context: HomeContentAppearContext, items: List<Any>) {
        if (contentShown) return
        contentShown = true

        metrics.EventBuilder("MainScreenContentAppear")
                .apply { addEmptyBlockCounts(context, items) }
                .send()
    }

    fun reportLoadError(context: HomeContentAppearContext, error: AsyncQueryPresenter.QueryStatus) {
        if (contentShown) return
        contentShown = true

        // Offline takes precedence, then a failed mosaic load, then the retailers fallback.
        val errorType = when {
            error == AsyncQueryPresenter.QueryStatus.OFFLINE -> "NoInternetConnection"
            context.isMosaicLoadFailed -> "LoadingFailedMosaic"
            else -> "LoadingFailedRetailers"
        }

        metrics.EventBuilder("ErrorAppear")
                .putScreenName("MainScreen")
                .putErrorTypeName(errorType)
                .send()
    }

    fun reset() {
        contentShown = false
    }
}
