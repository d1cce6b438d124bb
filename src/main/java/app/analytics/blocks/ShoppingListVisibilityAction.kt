/*
 * Reports shopping list group headers and placeholders once per group. bindHeader clears the seen
 * set when the UI's hash changes, and onHeaderClick clears it outright. bind sends an event for a
 * header or placeholder row only the first time its group is added to the set. Header rows send a
 * group event with segment, retailer and totals; placeholder rows send a custom list event with
 * the item count.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.cart.groups.BaseCartGroup
import app.cart.groups.NewCartBindingFactory
import app.cart.groups.SegmentCartBinder
import app.cart.groups.TimedCartGroup
import app.cart.list.CartTextFormatter
import app.cart.list.NewCartItemLayout
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.base.BaseController

internal class ShoppingListVisibilityAction : HeaderBinding {

    /**
     * Groups already reported, kept in insertion order and compared by the groups' own equals and
     * hashCode.
     */
    private val seenItems = LinkedHashSet<BaseCartGroup>()
    /**
     * Hash of the UI from the last bindHeader; starting at -1 makes the first call clear and
     * record unless the hash happens to be -1.
     */
    private var lastUiHash = -1

    private fun addGroupFields(layout: NewCartItemLayout, builder: AnalyticsTracker.EventBuilder) {
        // Declared nullable, so the helpers below accept a missing group.
        val group: BaseCartGroup? = layout.itemData
        addSegmentAndRetailer(group, builder)
        // Only timed groups add total price and item count.
        if (group is TimedCartGroup) {
            builder.putParam("TotalPrice", group.totalPrice)
            builder.putParam("Items", group.itemCount)
        }
        builder.putPositionIndex(layout.bottomOffset)
    }

    private fun addItemCount(layout: NewCartItemLayout, builder: AnalyticsTracker.EventBuilder) {
        builder.putItemsCount(layout.itemData.itemCount)
    }

    private fun addSegmentAndRetailer(group: BaseCartGroup?, builder: AnalyticsTracker.EventBuilder) {
        // Each id stays null unless the group implements the matching type and has that segment or
        // retailer; the null is still put.
        val segmentId = (group as? SegmentCartBinder)?.segment?.id?.let { it.uuidToString() }
        val retailerId = (group as? NewCartBindingFactory)?.retailer?.id?.let { it.uuidToString() }
        builder.putParam("SegmentUUID", segmentId)
        builder.putParam("RetailerUUID", retailerId)
    }

    private fun trackGroupAppear(layout: NewCartItemLayout, metrics: AnalyticsTracker, timestamp: Long) {
        metrics.EventBuilder("ShoppingListGroupAppear").apply {
            addGroupFields(layout, this)
            putTimestamp(timestamp)
        }.send()
    }

    private fun trackCustomListAppear(layout: NewCartItemLayout, metrics: AnalyticsTracker, timestamp: Long) {
        metrics.EventBuilder("ShoppingListCustomListAppear").apply {
            addItemCount(layout, this)
            putTimestamp(timestamp)
        }.send()
    }

    override fun bindHeader(ui: BaseController, item: Any) {
        // The UI is compared only by hashCode, so a new controller with the same hash keeps the
        // old seen set.
        if (lastUiHash != ui.hashCode()) {
            seenItems.clear()
            lastUiHash = ui.hashCode()
        }
    }

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long, ref: ItemBinding.ItemRef?
    ) {
        val layout = item as? NewCartItemLayout ?: return
        val group = layout.itemData ?: return
        // Rows that are neither header nor placeholder return before the seen set is touched.
        if (!CartTextFormatter.isHeaderItem(item) && !CartTextFormatter.isPlaceholderItem(item)) {
            return
        }
        // add returns false for a group already in the set, so a header scrolled off and back is
        // reported once; a header and a placeholder of the same group report only whichever is
        // bound first.
        if (!seenItems.add(group)) {
            return
        }
        when {
            // Header takes precedence over placeholder. Rows matching neither send nothing and do
            // not mark the group seen.
            CartTextFormatter.isHeaderItem(item) -> trackGroupAppear(layout, metrics, timestamp)
            CartTextFormatter.isPlaceholderItem(item) -> trackCustomListAppear(layout, metrics, timestamp)
        }
    }

    override fun getViewType(item: Any) = 1

    override fun getPriority(item: Any) = 0

    /**
     * Emptying the set lets every group report again on its next bind.
     */
    override fun onHeaderClick(item: Any) {
        seenItems.clear()
    }
}
