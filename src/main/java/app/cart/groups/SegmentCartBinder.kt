/*
 * Builds the header, item and footer bindings for one cart group tied to a segment. The group
 * sorts its items with the given comparator and time source, which are passed on to
 * TimedCartGroup. The header shows the segment title, each item row sits in the middle position,
 * and the footer carries savings, price and currency.
 */
package app.cart.groups

import android.content.res.Resources
import app.cart.CartItem2
import app.cart.currencyPositionOrDefault
import app.cart.currencySymbolOrDefault
import app.cart.list.NewCartItemPosition
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Segment
import com.zennolix.android.ui.newcart.bindings.NewCartDiscountBinding
import com.zennolix.android.ui.newcart.bindings.NewCartHeaderBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import java.util.Comparator

class SegmentCartBinder(time: TimeSource, comparator: Comparator<CartItem2>, val segment: Segment) : TimedCartGroup(comparator, time) {

  override fun buildFooter(resources: Resources, pageItem: CartPageItem): Any {
    // Currency symbol and position are read from the first item, so first() throws if the group is
    // built with no items.
    return NewCartDiscountBinding.Item(rawTotalSavings, rawTotalPrice, allItems.first().currencySymbolOrDefault(), allItems.first().currencyPositionOrDefault(), isAllMarkedRaw, this, itemCount + 1, position, segment)
  }

  override fun buildItem(resources: Resources, pageItem: CartPageItem, item: CartItem2, itemIndexInGroup: Int): Any {
    // itemIndexInGroup is zero-based, and adding 1 makes it one-based, so the first item in the
    // group gets 1.
    return NewCartItemBinding.CartListItem(item, item.isChecked, pageItem.isAllRetailers, this, NewCartItemPosition.MIDDLE, itemIndexInGroup + 1, position)
  }

  override fun buildHeader(resources: Resources, pageItem: CartPageItem): Any? {
    return NewCartHeaderBinding.Item(null, segment.title, this, isAllMarkedRaw, -1, position)
  }
}
