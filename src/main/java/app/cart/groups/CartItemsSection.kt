/*
 * Turns one collection of cart items into rows: the item rows, plus a placeholder header row when
 * the section is not shared. recalculate sorts the items with the given comparator and records
 * whether any exist. buildItem then picks each row's visual position from its index and the item
 * count.
 */
package app.cart.groups

import android.content.res.Resources
import app.cart.CartItem2
import app.cart.list.NewCartItemPosition
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding

class CartItemsSection(
    private val itemComparator: Comparator<CartItem2>,
    private val shared: Boolean
) : BaseCartGroup() {
    private var empty: Boolean = true

    override fun buildItem(resources: Resources, pageItem: CartPageItem, item: CartItem2, itemIndexInGroup: Int): Any {
        // Shared sections have no header row, so their first item is the HEADER; a lone shared
        // item is FULL. For example, with three shared items the indexes 0, 1 and 2 give HEADER,
        // MIDDLE and TAIL. A lone unshared item gets TAIL, because index 0 equals itemCount - 1.
        val type = when {
            shared && itemCount == 1 -> NewCartItemPosition.FULL
            shared && itemIndexInGroup == 0 -> NewCartItemPosition.HEADER
            itemIndexInGroup == itemCount - 1 -> NewCartItemPosition.TAIL
            else -> NewCartItemPosition.MIDDLE
        }
        // The row number passed on is one-based, so index 0 is shown as 1.
        return NewCartUserItemDelegate.Item(item, item.isChecked, type, itemIndexInGroup + 1, this, position)
    }

    override fun buildHeader(resources: Resources, pageItem: CartPageItem): Any? {
        if (shared) {
            return null
        }
        // The placeholder row is shown only for unshared sections. empty changes only in recalculate
        // and reads true until it runs.
        return UserItemCreationBinding.CartPlaceholderRow(empty, this, position, -1)
    }

    override fun buildFooter(resources: Resources, pageItem: CartPageItem): Any? {
        return null
    }

    override fun recalculate(items: ArrayList<CartItem2>) {
        // Sorts the caller's list in place.
        items.sortWith(itemComparator)
        empty = items.isEmpty()
    }
}
