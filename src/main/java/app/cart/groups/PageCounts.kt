/*
 * Splits the count of cart items by the isUser flag. The two counts always sum to the list size,
 * and an empty list gives 0 and 0.
 */
package app.cart.groups

import app.cart.CartItem2

class PageCounts(
    val customItemsCount: Int,
    val itemsCount: Int
) {
    companion object {
        fun of(items: List<CartItem2>): PageCounts {
            var customItemsCount = 0
            var itemsCount = 0
            for (item in items) {
                if (item.isUser) {
                    customItemsCount++
                } else {
                    itemsCount++
                }
            }
            return PageCounts(customItemsCount, itemsCount)
        }
    }
}
