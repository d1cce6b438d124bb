/*
 * Identifies one cart tab by retailer and title; a null retailerId marks the all-retailers page.
 */
package app.cart.groups

import okio.ByteString

class CartPageItem(
    val retailerId: ByteString?,
    val tabTitle: String,
    val isAllItemsExpired: Boolean = false
) {
    val isAllRetailers: Boolean get() = retailerId == null
    /**
     * Only retailerId and tabTitle take part, so isAllItemsExpired never changes map-key identity.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || other is CartPageItem
                && other.retailerId == retailerId
                && other.tabTitle == tabTitle
    }

    override fun hashCode(): Int {
        return (retailerId?.hashCode() ?: 0) * 31 + tabTitle.hashCode()
    }

    override fun toString(): String {
        return "NewCartPageItem(retailerId=$retailerId, tabTitle=$tabTitle, isAllItemsExpired=$isAllItemsExpired)"
    }
}
