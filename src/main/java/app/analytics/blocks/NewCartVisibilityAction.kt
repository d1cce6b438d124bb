/*
 * Reports shopping list rows becoming visible. bind picks the event name from the row type and
 * returns early for unknown rows; addItemDetails then adds fields using the same type tests. Both
 * when blocks must therefore cover the same four row types. Cart list items and user items share
 * one event name but add different fields.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.newcart.bindings.NewCartDisclaimerBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding

internal class NewCartVisibilityAction : ItemBinding {

    /**
     * Disclaimer rows add only this fixed slug and no row data.
     */
    private fun addDifferentPricesFlag(builder: AnalyticsTracker.EventBuilder) {
        builder.putSlug("differentPricesInShops")
    }

    /**
     * Placeholder rows report how many items their group holds.
     */
    private fun addPriceFields(row: UserItemCreationBinding.CartPlaceholderRow, builder: AnalyticsTracker.EventBuilder) {
        builder.putItemsCount(row.group.itemCount)
    }

    /**
     * User items use topOffset as their position index, while cart list items use bottomOffset.
     */
    private fun addOfferFields(userItem: NewCartUserItemDelegate.Item, builder: AnalyticsTracker.EventBuilder) {
        builder.putName(userItem.cartItem.description)
        builder.putPositionIndex(userItem.topOffset)
    }

    /**
     * On top of name and position, adds the offer id as a string, the count and the checked state.
     */
    private fun addItemFields(listItem: NewCartItemBinding.CartListItem, builder: AnalyticsTracker.EventBuilder) {
        val cartItem = listItem.cartItem
        builder.putName(cartItem.description)
        builder.putPositionIndex(listItem.bottomOffset)
        builder.putParam("OfferUUID", cartItem.offerId.uuidToString())
        builder.putParam("Count", cartItem.count)
        builder.putParam("IsChecked", cartItem.isChecked)
    }

    /**
     * A type that matches no branch adds no fields; bind has already returned for those.
     */
    private fun addItemDetails(item: Any, builder: AnalyticsTracker.EventBuilder) {
        when {
            item is UserItemCreationBinding.CartPlaceholderRow -> addPriceFields(item, builder)
            item is NewCartUserItemDelegate.Item -> addOfferFields(item, builder)
            item is NewCartItemBinding.CartListItem -> addItemFields(item, builder)
            item is NewCartDisclaimerBinding.Item -> addDifferentPricesFlag(builder)
        }
    }

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        // Any other row type returns here, before an event is built, so nothing is sent.
        val slug = when (item) {
            is NewCartItemBinding.CartListItem, is NewCartUserItemDelegate.Item -> "ShoppingListItemAppear"
            is NewCartDisclaimerBinding.Item -> "DisclaimerAppear"
            is UserItemCreationBinding.CartPlaceholderRow -> "ShoppingListCustomListAppear"
            else -> return
        }
        metrics.EventBuilder(slug).apply {
            addItemDetails(item, this)
            putTimestamp(timestamp)
        }.send()
    }

    override fun getViewType(item: Any) = 0

    override fun getPriority(item: Any) = 0
}
