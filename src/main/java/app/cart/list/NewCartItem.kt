package app.cart.list

/**
 * Any item type that should be present inside new cart page
 */
interface NewCartItem {

    /**
     * Item identifier
     */
    val itemId: String

    /**
     * Out property to control focus on items
     */
    var focusedItem: NewCartFocusedItem?

    /**
     * Returns [true] if item should request focus on displaying
     */
    val isFocused: Boolean
}
