/*
 * Builds the row bindings for one retailer's cart group, as overrides of TimedCartGroup. Each item
 * becomes a list row, an optional retailer header leads the group, and a footer carries the
 * group's savings and price totals. Positions within the group run from -1 for the header, through
 * 1..n for the items, to n+1 for the footer. The header exists only on the all-retailers page.
 */
package app.cart.groups

import android.content.res.Resources
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.ui.newcart.bindings.NewCartDiscountBinding
import com.zennolix.android.ui.newcart.bindings.NewCartHeaderBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import app.cart.CartItem2
import app.cart.currencyPositionOrDefault
import app.cart.currencySymbolOrDefault
import app.cart.list.NewCartItemPosition
import java.util.Comparator

class NewCartBindingFactory(time: TimeSource, comparator: Comparator<CartItem2>, val retailer: Retailer) :
    TimedCartGroup(comparator, time) {

  override fun buildItem(resources: Resources, pageItem: CartPageItem, item: CartItem2, itemIndexInGroup: Int): Any {
    // Only the first item on a single-retailer page takes the HEADER position, because that page
    // has no retailer header row. For example, index 0 on a single-retailer page gives HEADER,
    // while index 2, or any index on the all-retailers page, gives MIDDLE.
    val position = if (pageItem.isAllRetailers || itemIndexInGroup != 0) NewCartItemPosition.MIDDLE else NewCartItemPosition.HEADER
    return NewCartItemBinding.CartListItem(
        cartItem = item,
        isChecked = item.isChecked,
        isShowIcon = false,
        group = this,
        groupItemType = position,
        positionInGroup = itemIndexInGroup + 1,
        groupPosition = this.position)
  }

  override fun buildHeader(resources: Resources, pageItem: CartPageItem): Any? {
    // Single-retailer pages get no header, so null is returned there.
    if (!pageItem.isAllRetailers) return null
    return NewCartHeaderBinding.Item(
        title = retailer.title,
        iconUrl = retailer.iconUrl,
        group = this,
        isChecked = isAllMarkedRaw,
        positionInGroup = -1,
        groupPosition = position)
  }

  override fun buildFooter(resources: Resources, pageItem: CartPageItem): Any {
    // first() throws on an empty group, so a footer needs at least one item. The currency symbol
    // and position come from that first item only.
    val firstItem = allItems.first()
    return NewCartDiscountBinding.Item(
        discountSum = rawTotalSavings,
        price = rawTotalPrice,
        currency = firstItem.currencySymbolOrDefault(),
        currencyPosition = firstItem.currencyPositionOrDefault(),
        isChecked = isAllMarkedRaw,
        group = this,
        positionInGroup = allItems.size + 1,
        groupPosition = position,
        key = retailer
    )
  }
}
