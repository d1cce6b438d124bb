/*
 * Binding for AdDelegate items. On each bind it marks the item dismissed, clears the header when
 * the state controller is a HomeStateController, and logs view and slide-view events.
 */
package app.feed.metrics

import android.view.View
import ads.AdDelegate
import app.analytics.AnalyticsTracker
import app.analytics.blocks.ItemBinding
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.home.HomeStateController

class ClearableItemMetrics : ItemBinding {
    override fun bind(metrics: AnalyticsTracker,
                      ui: BaseController,
                      item: Any,
                      view: View,
                      position: Int,
                      itemId: Long,
                      itemRef: ItemBinding.ItemRef?) {
        item as AdDelegate
        item.markDismissed()
        val screen = ui.createStateController()
        (screen as? HomeStateController)?.header = null
        metrics.trackAdView(screen, item, itemId)
        metrics.trackAdSlideView(screen, item, itemId)
    }

    /**
     * Once bind has marked the item dismissed this returns false, so a bound item can no longer be
     * swiped.
     */
    override fun canSwipe(item: Any, isSwipe: Boolean) = !(item as AdDelegate).isDismissed

    override fun getViewType(item: Any) = 0
    override fun getPriority(item: Any) = 2000
}
