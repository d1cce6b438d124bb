package app.cart.list

import app.cart.groups.BaseCartGroup

/**
 * Any data class that could be presented on cart items list
 */
interface NewCartItemLayout {
    /**
     * Item data as [BaseCartGroup]
     */
    val itemData: BaseCartGroup

    /**
     * Position of current group inside whole groups list
     */
    val position: NewCartItemPosition

    /**
     * Top offset of the item
     */
    val topOffset: Int

    /**
     * Bottom offset of the item
     */
    val bottomOffset: Int
}
