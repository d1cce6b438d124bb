package local.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.ByteString

/**
 * The offerId index also serves queries filtering on offerId and isUser together. None of these
 * indexes is unique, so several rows may share an offer, retailer or mark. Room stores the ByteString and
 * list columns only through registered type converters.
 */
@Entity(indices = [Index(value = ["offerId", "isUser"]), Index("retailerId"), Index("mark")])
data class CartIntermediateDb(
    @PrimaryKey
    val id: String,
    val isUser: Boolean,
    val offerId: ByteString?,
    val imageUrl: String,
    val description: String,
    val segmentId: ByteString?,
    val retailerId: ByteString?,
    val count: Int,
    val priceOld: Float,
    val priceNew: Float,
    val priceIsFrom: Boolean,
    val discount: Float,
    val discountPercent: Int,
    val discountUnit: String,
    val quantity: Float,
    val quantityUnit: String,
    val calculatedPrice: Float,
    val calculatedQuantity: Float,
    val calculatedQuantityUnit: String,
    val brandIds: List<ByteString>,
    val discountLabel: String,
    val dateStart: String,
    val dateEnd: String,
    val isChecked: Boolean,
    val timestamp: Long,
    val shopId: ByteString?,
    val priceRangeFrom: Float?,
    val priceRangeTo: Float?,
    val metaId: ByteString?,
    val offerIds: List<ByteString>?,
    val shopIds: List<ByteString>?,
    val oneOfElementAddedFromRetailer: Boolean,
    val mark: Long,
    val retailerTitle: String?,
    val retailerIconUrl: String?,
    val conditions: String?,
    val quantityType: String?,
    val currency: String?,
    val currencyPosition: String?
)
