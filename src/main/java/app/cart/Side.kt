/*
 * Two positions, BEFORE and AFTER, with AFTER returned as the default.
 */
package app.cart

enum class Side {
    BEFORE,
    AFTER;

    companion object {
        val default: Side get() = AFTER
    }
}
