/*
 * Declares the read-only fields of an offer: ids, prices, discount, dates, retailer, segments and
 * calculated prices; MetaOffer implements it by delegation.
 */
package app.cart

import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import okio.ByteString

interface Offer2 {

    val id: ByteString

    /**
     * MetaOffer equality compares metaId together with id and retailer.
     */
    val metaId: ByteString

    val dateStart: String

    val quantity: Float

    val priceNew: Float

    val discountPercent: Int

    val discount: Float

    val imageUrl: String

    val description: String

    val retailer: Retailer

    val discountUnit: String

    val dateEnd: String

    val priceOld: Float

    val discountLabel: String

    /**
     * The list elements are nullable, so callers must handle null entries as well as an empty
     * list.
     */
    val brandIds: List<ByteString?>

    val segment1: Segment

    val segment2: Segment

    val priceIsFrom: Boolean

    val quantityUnit: String

    val segment3: Segment

    val calculatedPrices: List<CalculatedPrice>

}
