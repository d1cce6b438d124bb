/*
 * Sends a "TagItemAppear" event for each bound tab, with a fixed category slug, the tab title, its
 * position and, when the tab's tag is a cart page item, its retailer id as the tag uuid.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.cart.groups.CartPageItem
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout

internal class TagItemAppearAction : ItemBinding {

    override fun bind(
        metrics: AnalyticsTracker,
        ui: BaseController,
        item: Any,
        view: View,
        position: Int,
        timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        // Items that are not tabs are ignored.
        val tab = item as? RecycleTabLayout.Tab ?: return
        // Null when the tag is not a CartPageItem or has no retailer id; the null is still put.
        // Unlike the other actions, this event has no timestamp.
        val uuid = (tab.tag as? CartPageItem)?.retailerId?.let { it.uuidToString() }
            metrics.EventBuilder("TagItemAppear").apply {
                putSlug("ShoppingListCategories")
                putName(tab.title)
                putParam("TagUUID", uuid)
                putPositionIndex(position)
            }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
