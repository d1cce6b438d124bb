/*
 * Binding for ad items that reports views. An ad whose id and offset match the state controller's
 * clickViewedAd is skipped. Otherwise a visible ad logs a special view, and any other ad logs a
 * plain view plus a slide view. AdHost ads are then initialised with the root view's context.
 */
package app.feed.metrics

import android.view.View
import ads.AdHost
import ads.AdItem
import app.analytics.AnalyticsTracker
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController

class AdItemMetrics : ItemBinding {
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        item as AdItem<*>
        val screen = ui.createStateController()
        // don't track
        if (item.id to item.offset == screen.clickViewedAd) {
            return
        }
        if (item.isVisible()) {
            metrics.trackSpecialAdView(screen, item, itemId)
        } else {
            metrics.trackAdView(screen, item, itemId)
            metrics.trackAdSlideView(screen, item, itemId)
        }
        (item as? AdHost)?.init(ui.rootView.context)
    }

    override fun getViewType(item: Any) = 1
    /**
     * The priority is the ad's getDelayMillis(false) value, truncated to Int.
     */
    override fun getPriority(item: Any) = (item as AdItem<*>).getDelayMillis(false).toInt()
}
