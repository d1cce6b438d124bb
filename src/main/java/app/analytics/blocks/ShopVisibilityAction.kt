package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.mosaic.ParsedBlock
import com.zennolix.android.ui.common.base.BaseController

internal class ShopVisibilityAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        (item as ParsedBlock).mosaicBlock.let {
            // Reports id and slug from the parsed mosaic block, with the list position, as a
            // loading error.
            metrics.trackBlockLoadingError(it.id, it.slug, position, timestamp)
        }
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
