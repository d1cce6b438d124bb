/*
 * Sends a "BlockAppear" event for a block holder, filled with the block, its list position and the
 * timestamp.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.mosaic.BlockHolder
import com.zennolix.android.ui.common.base.BaseController

/**
 * Action to report block visibility on the screen.
 */
internal class BlockAppearAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        // Hard cast: the item must be a BlockHolder, or bind throws before any event is built.
        val blockItem = item as BlockHolder
        metrics.EventBuilder("BlockAppear").apply {
            putMosaicItem(blockItem)
            putBlockPosition(position)
            putTimestamp(timestamp)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
