/*
 * Binding that logs an appearance for each bound ad item on every bind. It uses the special-ad
 * event when the ad reports itself visible and the banner event otherwise.
 */
package app.feed.metrics

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.blocks.ItemBinding
import ads.AdItem
import com.zennolix.android.ui.common.base.BaseController

class ItemMetricsReporter : ItemBinding {
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        // Throws ClassCastException if the item isn't an AdItem.
        val adItem = item as AdItem<*>
        val screen = ui.createStateController()
        if (adItem.isVisible()) {
            metrics.trackSpecialAdAppear(screen, adItem, itemId)
        } else {
            metrics.trackBannerAppear(screen, adItem, itemId)
        }
    }

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 0
}
