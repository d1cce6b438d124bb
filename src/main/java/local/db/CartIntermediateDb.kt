package local.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.f_2

/**
 * The offerId index also serves queries filtering on offerId and isUser together. None of these
 * indexes is unique, so several rows may share an offer, retailer or mark. Room stores the f_2 and
 * list columns only through registered type converters.
 */
@Entity(indices = [Index(value = ["offerId", "isUser"]), Index("retailerId"), Index("mark")])
data class CartIntermediateDb(
    @PrimaryKey
    val id: String,
    val isUser: Boolean,
    val offerId: f_2?,
    val imageUrl: String,
    val description: String,
    val segmentId: f_2?,
    val retailerId: f_2?,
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
    val brandIds: List<f_2>,
    val discountLabel: String,
    val dateStart: String,
    val dateEnd: String,
    val isChecked: Boolean,
    val timestamp: Long,
    val shopId: f_2?,
    val priceRangeFrom: Float?,
    val priceRangeTo: Float?,
    val metaId: f_2?,
    val offerIds: List<f_2>?,
    val shopIds: List<f_2>?,
    val oneOfElementAddedFromRetailer: Boolean,
    val mark: Long,
    val retailerTitle: String?,
    val retailerIconUrl: String?,
    val conditions: String?,
    val quantityType: String?,
    val currency: String?,
    val currencyPosition: String?
)
