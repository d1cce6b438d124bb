package app.cart.list

/**
 * FULL covers a single item, so HEADER and TAIL imply at least two items.
 */
enum class NewCartItemPosition {
    /**
     * First item in list where could be another items
     */
    HEADER,

    /**
     * One of items in list
     */
    MIDDLE,

    /**
     * Last item in list where had been at least one other item before
     */
    TAIL,

    /**
     * Single item in list
     */
    FULL
}
