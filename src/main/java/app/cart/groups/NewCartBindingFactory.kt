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
    // On an all-retailers page a header row precedes the items, so every item is MIDDLE. Otherwise
    // only the item at index 0 is HEADER.
    val position = if (pageItem.isAllRetailers || itemIndexInGroup != 0) NewCartItemPosition.MIDDLE else NewCartItemPosition.HEADER
    return NewCartItemBinding.CartListItem(
        cartItem = item,
        selected = item.isChecked,
        editMode = false,
        group = this,
        position = position,
        itemPosition = itemIndexInGroup + 1,
        itemsCount = itemsCount)
  }

  override fun buildHeader(resources: Resources, pageItem: CartPageItem): Any? {
    // A retailer header appears only on all-retailers pages. Its itemPosition of -1 places it
    // before the first item, which reports 1.
    if (!pageItem.isAllRetailers) return null
    return NewCartHeaderBinding.Item(
        title = retailer.title,
        iconUrl = retailer.iconUrl,
        group = this,
        selected = isChecked,
        itemPosition = -1,
        itemsCount = itemsCount)
  }

  override fun buildFooter(resources: Resources, pageItem: CartPageItem): Any {
    // The group must be non-empty, because first() throws on an empty list. The currency comes
    // from the first item only.
    val firstItem = items.first()
    return NewCartDiscountBinding.DiscountItem(
        from = minDiscount,
        to = maxDiscount,
        currency = firstItem.currencySymbolOrDefault,
        currencyPosition = firstItem.currencyPositionOrDefault,
        selected = isChecked,
        group = this,
        itemPosition = position + 1,
        itemsCount = itemsCount,
        retailer = retailer
    )
  }
}
