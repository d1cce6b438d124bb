package com.zennolix.android.model

import com.zennolix.android.model.entity.Segment
import app.cart.CartItem2

/**
 * Checks whether a cart item belongs to a specific segment.
 */
class CartSegmentChecker {

    /**
     * Compares the segment id, as a UUID string, with one fixed segment id.
     */
    private fun hasTargetSegment(segment: Segment): Boolean =
        segment.id.uuidToString() == "3b337828-6311-11e6-849f-52540010b608"

    /**
     * Returns true if the cart item's segment is the target segment.
     */
    fun isInSegment(cartItem: CartItem2): Boolean =
        cartItem.segment1.let { hasTargetSegment(it) }
}
