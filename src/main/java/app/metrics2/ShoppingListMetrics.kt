/*
 * Builds and sends analytics events for the shopping-list screen. Most methods send one event per
 * call. The screen-appearance and tag-list-appearance events are sent once each until
 * resetTracking clears their flags. Item events take the position from the item's topOffset and
 * the identifiers and names from its cart item.
 */
package app.metrics2

import app.analytics.AnalyticsTracker
import app.cart.groups.CartPageItem
import app.cart.groups.PageCounts
import app.cart.list.NewCartItemLayout
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate

class ShoppingListMetrics(private val metrics: AnalyticsTracker) {

    /**
     * These flags make the two appearance events one-shot; resetTracking re-arms both.
     */
    private var screenAppearSent = false
    private var tagListAppearSent = false

    fun trackAddToShoppingList(
        itemsCount: Int,
        manuallyAddItem: NewCartItemBinding.CartListItem?
    ) {
        // No event is sent when no item is given.
        val item = manuallyAddItem ?: return
        val cartItem = item.cartItem
        metrics.EventBuilder("AddToShoppingListClick").apply {
            putParam("Class", "discount")
            putParam("IsChecked", item.isChecked)
            putPositionIndex(item.topOffset)
            putParam("Count", itemsCount)
            // This event converts cartItem.id with toUuid, while the click and checkbox events
            // report offerId.
            putParam("ItemUUID", cartItem.id.toUuid())
            putParam("ItemName", cartItem.description)
        }.send()
    }

    fun trackShoppingListItemClick(item: NewCartItemBinding.CartListItem) {
        val position = item.topOffset
        val cartItem = item.cartItem
        metrics.EventBuilder("ShoppingListItemClick").apply {
            putName(cartItem.description)
            putPositionIndex(position)
            putParam("Count", cartItem.count)
            putParam("ItemUUID", cartItem.offerId.uuidToString())
            putParam("IsChecked", cartItem.isChecked)
        }.send()
    }

    fun resetTracking() {
        screenAppearSent = false
        tagListAppearSent = false
    }

    fun trackShoppingListManagerDialog() {
        metrics.EventBuilder("DialogAppear").apply {
            putSlug("shoppingListManager")
        }.send()
    }

    fun trackShoppingListClearManagerDialog() {
        metrics.EventBuilder("DialogAppear").apply {
            putSlug("shoppingListClearManager")
        }.send()
    }

    /**
     * Sends the same AddToShoppingListClick event as trackAddToShoppingList.
     */
    fun trackAddToShoppingListFromCart(itemsCount: Int, manuallyAddItem: NewCartItemBinding.CartListItem?) =
        trackAddToShoppingList(itemsCount, manuallyAddItem)

    fun trackShoppingListScreenAppear(itemsCount: PageCounts, isShared: Boolean) {
        if (screenAppearSent) return
        metrics.EventBuilder("ShoppingListScreenAppear").apply {
            putParam("IsShared", isShared)
            // TotalItems is the sum of both counts, so 3 custom and 5 regular items give 8.
            putParam("TotalItems", itemsCount.customItemsCount + itemsCount.itemsCount)
            putParam("CustomItems", itemsCount.customItemsCount)
            putParam("Items", itemsCount.itemsCount)
        }.send()
        // Once set, later calls return early until resetTracking runs.
        screenAppearSent = true
    }

    fun trackItemCheckboxChange(item: Any) {
        // Only the two known item types produce an event; any other value returns without sending.
        val cartItem = when (item) {
            is NewCartItemBinding.CartListItem -> item.cartItem
            is NewCartUserItemDelegate.Item -> item.cartItem
            else -> return
        }

        // The position stays null unless the item is also a NewCartItemLayout.
        val positionIndex: Int? = (item as? NewCartItemLayout)?.topOffset
        metrics.EventBuilder("ShoppingListItemCheckboxChange").apply {
            putParam("IsChecked", !cartItem.isChecked)
            putPositionIndex(positionIndex)
            // Name and offer id are left out for items whose cart item has isUser set.
            if (!cartItem.isUser) {
                putName(cartItem.description)
                putParam("ItemUUID", cartItem.offerId)
            }
        }.send()
    }

    private val categoriesTag = "ShoppingListCategories"

    fun trackTagItemClick(tab: RecycleTabLayout.Tab, index: Int) {
        val cartPage = tab.tag as? CartPageItem
        // This is null when the tab's tag is not a CartPageItem, and TagUUID is then put as null.
        val retailerId = cartPage?.retailerId?.let { it.uuidToString() }
        metrics.EventBuilder("TagItemClick").apply {
            putName(tab.title)
            putSlug(categoriesTag)
            putParam("TagUUID", retailerId)
            // The position is one-based here: tab index 0 is reported as 1.
            putPositionIndex(index + 1)
        }.send()
    }

    fun trackTagListAppear() {
        if (tagListAppearSent) return
        metrics.EventBuilder("TagListAppear").apply {
            putSlug(categoriesTag)
        }.send()
        tagListAppearSent = true
    }

    fun trackCustomListInputFocus() {
        metrics.EventBuilder("InputFocus").apply {
            putSlug("customListNewItem")
            putParam("Type", "text")
        }.send()
    }

    fun trackAddSharedListToMine() {
        // This and the button and input events below use the tracker's own helpers instead of
        // EventBuilder.
        metrics.trackButtonClick("addSharedListToMine")
    }

    fun trackClearAllShoppingList() {
        metrics.trackButtonClick("clearAllShoppingList")
    }

    fun trackClearOutdatedShoppingList() {
        metrics.trackButtonClick("clearOutdatedShoppingList")
    }

    fun trackClearPurchasedShoppingList() {
        metrics.trackButtonClick("clearPurchasedShoppingList")
    }

    fun trackSortByCategory(on: Boolean) {
        // Reports the sort toggle as a radio input carrying its new on/off value.
        metrics.trackInputChange("shoppingListSortByCategory", "radio", on)
    }

    fun trackHeaderClear() {
        metrics.trackButtonClick("headerClear")
    }

    fun trackHeaderShare() {
        metrics.trackButtonClick("headerShare")
    }

    fun trackOpenShoppingListManager() {
        metrics.trackButtonClick("openShoppingListManager")
    }

    fun trackHeaderOpenScanner() {
        metrics.trackButtonClick("headerOpenScanner")
    }

    fun trackShoppingListShare() {
        metrics.trackButtonClick("shoppingListShare")
    }

    fun trackCustomListAdd() {
        metrics.trackButtonClick("customListAdd")
    }

}
