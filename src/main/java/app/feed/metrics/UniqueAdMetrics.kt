/*
 * Header-aware binding that logs a banner appearance once per ad id and offset pair. A header
 * click forgets all seen pairs, so appearances are logged again. Unlike AdViewMetrics, it makes no
 * clickViewedAd check and logs no slide views.
 */
package app.feed.metrics

import android.view.View
import ads.AdItem
import app.analytics.AnalyticsTracker
import app.analytics.blocks.HeaderBinding
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController
import java.util.HashSet

class UniqueAdMetrics : HeaderBinding {
    private var viewedAds: HashSet<Pair<String, Int>>? = null

    private fun addViewedAd(viewedAd: Pair<String, Int>): Boolean {
        // The set is created on first use. add returns false for a pair already seen, so binding
        // the same ad twice logs only once.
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
        val adItem = item as AdItem<*>
        val screen = ui.createStateController()
        if (addViewedAd(adItem.id to adItem.offset)) {
            metrics.trackBannerAppear(screen, adItem, itemId)
        }
    }

    override fun canSwipe(item: Any, isSwipe: Boolean) = !isSwipe

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 0
}
