package app.cart.list

/**
 * Listener for focus changes of item fields
 */
interface NewCartFocusListener {

    /**
     * Handles focus change on [item]
     */
    fun handleFocus(item: NewCartItem)

    /**
     * Will be fired on field focus change
     */
    fun onFocused(item: NewCartItem)

    /**
     * Will be fired on field focus change
     */
    fun onFocusLost(item: NewCartItem)

    /**
     * Clears focus item
     */
    fun clear()

    /**
     * No arguments, so any focus state kept across attach and detach lives in the implementation.
     */
    fun onAttach()
    fun onDetach()
}
