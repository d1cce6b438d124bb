/*
 * Wraps an Offer2 with a price range and delegates every Offer2 property to the wrapped offer.
 */
package app.cart

import com.zennolix.android.model.entity.PriceRange

class MetaOffer(private val baseOffer: Offer2,
                val priceRange: PriceRange
) : Offer2 by baseOffer {

    override fun equals(other: Any?) =
            if (this === other) true
            else if (other is MetaOffer)
                /**
                 * Equality looks only at id, metaId and retailer, so two wrappers with different
                 * price ranges or descriptions still compare equal.
                 */
                id == other.id && metaId == other.metaId && retailer == other.retailer
            else
                false

    /**
     * Sums the hashes of the same three fields that equals compares, which keeps equal objects'
     * hash codes equal.
     */
    override fun hashCode() = id.hashCode() + metaId.hashCode() + retailer.hashCode()

    override fun toString() = "MetaOffer(id=$id, metaId=$metaId, priceRange=$priceRange description=$description)"

    companion object

}
