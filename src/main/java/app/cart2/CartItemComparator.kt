/*
 * Orders cart items by their id alone, ignoring every other field.
 */
package app.cart2

import local.db.CartIntermediateDb

internal class CartItemComparator : Comparator<CartIntermediateDb> {

    override fun compare(o1: CartIntermediateDb, o2: CartIntermediateDb) = compareValues(o1.id, o2.id)

}
