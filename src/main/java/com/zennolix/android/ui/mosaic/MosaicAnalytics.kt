/*
 * Turns user actions on mosaic home blocks into analytics events sent through AnalyticsTracker.
 * Most click methods pass a positioned item straight to the tracker's generic block-item event.
 * Named button clicks use a fixed slug. Tab and city clicks build custom events with EventBuilder,
 * add their parameters, and send them at once.
 */
package com.zennolix.android.ui.mosaic

import app.analytics.AnalyticsTracker
import app.analytics.HomeAnalyticsParams
import app.analytics.HomeItemType
import app.mosaic.BlockHolder
import app.tracking.PositionedMosaicItem
import com.zennolix.android.ui.home.YandexAuthBinding
import com.zennolix.android.ui.home.CucumberBinding
import com.zennolix.android.ui.home.allshops.AllShopsBinding
import com.zennolix.android.ui.home.allshops.CategoryBinding

class MosaicAnalytics(private val metrics: AnalyticsTracker) {
    /**
     * If the clicked item is not a CompilationItem, nothing is sent. When the item has
     * buttonParams, a button click is sent under that slug. Otherwise the generic block-item click
     * is sent.
     */
    fun trackCucumberClick(clickContext: PositionedMosaicItem<*>) {
        clickContext.item.let { item ->
            val buttonParams = (item as? CucumberBinding.CompilationItem ?: return)
                .buttonParams

            if (buttonParams == null) {
                metrics.trackBlockItemClickWithContext(clickContext)
            } else {
                metrics.trackButtonClick(buttonParams.slug, clickContext.mosaicItem)
            }
        }
    }

    /**
     * Banner, story, category and offer clicks all send the same generic block-item event, built
     * from the click context.
     */
    fun trackBannerClick(clickContext: PositionedMosaicItem<*>) {
        metrics.trackBlockItemClickWithContext(clickContext)
    }

    fun trackStoryClick(clickContext: PositionedMosaicItem<*>) {
        metrics.trackBlockItemClickWithContext(clickContext)
    }

    fun trackAuthAnotherAccountClick(item: YandexAuthBinding.Item) {
        metrics.trackButtonClick("authBlockAnotherAccount", item)
    }

    fun trackCategoryClick(clickContext: PositionedMosaicItem<*>) {
        metrics.trackBlockItemClickWithContext(clickContext)
    }

    fun trackOfferClick(clickContext: PositionedMosaicItem<*>) {
        metrics.trackBlockItemClickWithContext(clickContext)
    }

    fun trackShowShopsOnMap(mosaicItem: BlockHolder) {
        metrics.trackButtonClick("showShopsOnMap", mosaicItem)
    }

    /**
     * The tab position is recorded twice, once as the x position and once as the TabPosition
     * parameter. The block's own position goes in separately.
     */
    fun trackBlockTabClick(item: CategoryBinding.Item, position: Int, mosaicItem: BlockHolder, blockPosition: Int) {
        metrics.EventBuilder("BlockTabClick").apply {
            putBlockPosition(blockPosition)
            putMosaicItem(mosaicItem)
            putXPosition(position)
            putItemType(HomeItemType.getItemType(item))
            putParam("TabName", item.alias)
            putParam("TabPosition", position)
            HomeAnalyticsParams.putItem(this, item)
            send()
        }
    }

    fun trackAuthSignInClick(item: YandexAuthBinding.Item) {
        metrics.trackButtonClick("authBlockSignIn", item)
    }

    /**
     * Here the given position is recorded as the block position, and no x position is added.
     */
    fun trackChoseCityClick(item: AllShopsBinding.AllShopsItem, position: Int) {
        metrics.EventBuilder("ButtonClick").apply {
            putSlug("choseCity")
            putBlockPosition(position)
            putMosaicItem(item)
            send()
        }
    }
}
