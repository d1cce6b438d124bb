/*
 * Sends a "BlockView" event with the block holder, its position and the timestamp; it matches
 * BlockAppearAction except for the event name and priority 1000.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.mosaic.BlockHolder
import com.zennolix.android.ui.common.base.BaseController

/**
 * Action to report block impression on listing.
 */
internal class BlockViewAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // Hard cast: any item that is not a BlockHolder throws here.
        val blockItem = item as BlockHolder
        metrics.EventBuilder("BlockView").apply {
            putMosaicItem(blockItem)
            putBlockPosition(position)
            putTimestamp(timestamp)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 1000
}
