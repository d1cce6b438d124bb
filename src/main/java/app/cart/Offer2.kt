package app.cart

import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import okio.ByteString

interface Offer2 {

    val id: ByteString

    val metaId: ByteString

    val title: String

    val price: Float

    val oldPrice: Float

    val quantity: Int

    val discount: Float

    val imageUrl: String

    val description: String

    val retailer: Retailer

    val unit: String

    /**
     * Only brand and url may be null; every other property is non-null by type.
     */
    val brand: String?

    val rating: Float

    val category: String

    val relatedIds: List<ByteString>

    val segment: Segment

    val subSegment: Segment

    val isAvailable: Boolean

    val url: String?

    val rootSegment: Segment

    val calculatedPrices: List<CalculatedPrice>

}
