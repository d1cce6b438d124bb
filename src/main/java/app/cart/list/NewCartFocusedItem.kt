package app.cart.list

/**
 * User focused item. [itemId] determines identifier
 * of item that owner represents. [cursorPosition] determines cursor selection start
 * while item is focused.
 *
 * This object doesn't assume [cursorPosition] or [itemId] validity, so when you use
 * this object you ought to set selection using try-catch block
 */
class NewCartFocusedItem(val itemId: String, val cursorPosition: Int) {

    /**
     * Equality covers both fields, so the same item with a moved cursor counts as a different
     * focus.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NewCartFocusedItem) return false

        if (itemId != other.itemId) return false
        if (cursorPosition != other.cursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        // The usual 31-multiplier combination of the same fields equals compares, keeping hashCode
        // consistent with it.
        result = 31 * result + cursorPosition
        return result
    }

    override fun toString(): String {
        return "NewCartFocusedUserItem(itemId=$itemId, cursorPosition=$cursorPosition)"
    }
}
