/*
 * Lists the kinds of cart edits as a sealed hierarchy. Update carries the old item next to the new
 * one so a diff can be taken, and the mark variants carry a Long mark.
 */
package app.cart3

import app.cart.CartItem2

sealed class CartUpdate {
    class ItemAdded(val item: CartItem2) : CartUpdate()
    class ItemsAdded(val items: Collection<CartItem2>) : CartUpdate()
    class ItemsMarked(val items: Collection<CartItem2>, val mark: Long) : CartUpdate()
    class MarkChanged(val mark: Long) : CartUpdate()

    data class Update(val item: CartItem2, val oldItem: CartItem2) : CartUpdate()
    data class UpdateCount(val item: CartItem2) : CartUpdate()
    data class UpdateChecked(val item: CartItem2) : CartUpdate()
    data class UpdateDescription(val item: CartItem2) : CartUpdate()
}
