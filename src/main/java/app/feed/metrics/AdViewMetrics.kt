/*
 * Header-aware binding that logs an ad's view only the first time its id and offset pair is bound,
 * but logs a slide view on every bind. Ads that match clickViewedAd are skipped entirely. A header
 * click clears the remembered pairs, so views are logged again.
 */
package app.feed.metrics

import android.view.View
import ads.AdHost
import ads.AdItem
import app.analytics.AnalyticsTracker
import app.analytics.blocks.HeaderBinding
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController
import java.util.HashSet

class AdViewMetrics : HeaderBinding {
    /**
     * The set is created lazily on the first add and stays null until then, which onHeaderClick
     * tolerates.
     */
    private var viewedAds: HashSet<Pair<String, Int>>? = null

    private fun addViewedAd(viewedAd: Pair<String, Int>): Boolean {
        val viewedAds = this.viewedAds ?: HashSet<Pair<String, Int>>().also { viewedAds = it }
        return viewedAds.add(viewedAd)
    }

    override fun bindHeader(ui: BaseController, item: Any) {}

    override fun onHeaderClick(item: Any) {
        viewedAds?.clear()
    }

    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        item as AdItem<*>
        val screen = ui.createStateController()
        val pair = item.id to item.offset
        // don't track
        if (pair == screen.clickViewedAd) {
            return
        }
        // track
        if (addViewedAd(pair)) {
            // AdHost setup runs only on this first view, not on later rebinds.
            metrics.trackAdView(ui.createStateController(), item, itemId)
            (item as? AdHost)?.init(ui.rootView.context)
        }
        metrics.trackAdSlideView(ui.createStateController(), item, itemId)
    }

    /**
     * Returns the inverse of isSwipe: swiping is refused when isSwipe is true and allowed
     * otherwise.
     */
    override fun canSwipe(item: Any, isSwipe: Boolean) = !isSwipe

    override fun getViewType(item: Any) = 1
    override fun getPriority(item: Any) = (item as AdItem<*>).getDelayMillis(false).toInt()
}
