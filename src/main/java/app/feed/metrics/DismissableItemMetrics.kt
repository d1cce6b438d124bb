/*
 * Binding for AdDelegate items that marks the item viewed and logs a banner appearance on each
 * bind.
 */
package app.feed.metrics

import android.view.View
import ads.AdDelegate
import app.analytics.AnalyticsTracker
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController

class DismissableItemMetrics : ItemBinding {
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        item as AdDelegate
        item.markViewed()
        metrics.trackBannerAppear(ui.createStateController(), item, itemId)
    }

    /**
     * Swiping is allowed only until the item is marked viewed. Bind does that, so after its first
     * bind the item can't be swiped.
     */
    override fun canSwipe(item: Any, isSwipe: Boolean) = !(item as AdDelegate).isViewed

    override fun getViewType(item: Any) = 0
    override fun getPriority(item: Any) = 0
}
