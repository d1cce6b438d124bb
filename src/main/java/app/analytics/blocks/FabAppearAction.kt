/*
 * Sends a "FabAppear" event for an order tracking item, with a fixed slug, the order's partner
 * name and the timestamp.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.fab.EatsOrderTrackingPresenter
import com.zennolix.android.ui.common.base.BaseController

/**
 * Action to report eats fab on the screen.
 */
internal class FabAppearAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // This bare cast throws for any other item, and it smart-casts item so the next line can
        // read order.
        item as EatsOrderTrackingPresenter.OrderItem
        val order = item.order
        metrics.EventBuilder("FabAppear").apply {
            putSlug("YaEatsDeliveryProgress")
            putParam("PartnerName", order.partner)
            putTimestamp(timestamp)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
