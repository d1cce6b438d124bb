/*
 * Sends a "BlockItemView" event for an item inside a block, with the same fields as
 * BlockItemAppearAction; it differs only in the event name and in returning priority 1000 instead
 * of 0.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.HomeAnalyticsParams
import app.analytics.HomeItemType
import app.mosaic.BlockHolder
import com.zennolix.android.ui.common.base.BaseController

/**
 * Action to report analytics on block item impression on listing.
 */
internal class BlockItemViewAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // A missing ref, or a ref whose item is not a BlockHolder, ends the call without sending.
        val blockItem = (ref?.item as? BlockHolder) ?: return
        val index = ref.position
        metrics.EventBuilder("BlockItemView").apply {
            putMosaicItem(blockItem)
            putBlockPosition(index)
            putItemType(HomeItemType.getItemType(item))
            putXPosition(position)
            putTimestamp(timestamp)
            // Item-specific parameters are added last, after the shared block, type, position and
            // timestamp fields.
            HomeAnalyticsParams.putItem(this, item)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 1000
}
