/*
 * Sends a "BlockItemAppear" event for an item inside a block. The enclosing block arrives through
 * ref, so the event carries both the block's position from ref and the item's own position.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.HomeAnalyticsParams
import app.analytics.HomeItemType
import app.mosaic.BlockHolder
import com.zennolix.android.ui.common.base.BaseController

/**
 * Action to report analytics on block item appear on listing.
 */
internal class BlockItemAppearAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // With no ref, or a ref whose item is not a BlockHolder, nothing is sent.
        val blockItem = (ref?.item as? BlockHolder) ?: return
        val index = ref.position
        metrics.EventBuilder("BlockItemAppear").apply {
            putMosaicItem(blockItem)
            putBlockPosition(index)
            putItemType(HomeItemType.getItemType(item))
            // For example, ref.position 5 and position 2 give block position 5 and x position 2.
            putXPosition(position)
            putTimestamp(timestamp)
            HomeAnalyticsParams.putItem(this, item)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
