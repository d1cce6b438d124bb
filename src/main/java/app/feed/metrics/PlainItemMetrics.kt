/*
 * Binding that logs a slide view for each bound ad item on every bind, with no deduplication.
 */
package app.feed.metrics

import android.view.View
import ads.AdItem
import app.analytics.AnalyticsTracker
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController

class PlainItemMetrics : ItemBinding {
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        item as AdItem<*>
        metrics.trackAdSlideView(ui.createStateController(), item, itemId)
    }

    /**
     * Allows swiping exactly when isSwipe is true, the reverse of AdViewMetrics and
     * UniqueAdMetrics.
     */
    override fun canSwipe(item: Any, isSwipe: Boolean) = isSwipe

    override fun getViewType(item: Any) = 0
    /**
     * The priority uses getDelayMillis(true), unlike the false flag in AdItemMetrics and
     * AdViewMetrics.
     */
    override fun getPriority(item: Any) = (item as AdItem<*>).getDelayMillis(true).toInt()
}
