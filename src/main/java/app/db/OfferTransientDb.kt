package app.db

import com.zennolix.android.model.entity.CalculatedPrice
import okio.ByteString

/**
 * DB container class for transient offers
 */
data class OfferTransientDb(
    val id: ByteString,
    val description: String,
    val imageUrl: String,
    val priceOld: Float,
    val priceNew: Float,
    val priceIsFrom: Boolean,
    val segmentId: ByteString,
    val quantity: Float,
    val quantityUnit: String,
    val discount: Float,
    val discountUnit: String,
    val discountLabel: String,
    val discountPercent: Int,
    val country: String,
    val dateStart: String,
    val dateEnd: String,
    val metaId: ByteString,
    val calculatedPrices: List<CalculatedPrice>,
    val compilationIds: List<ByteString>,
    val brandIds: List<ByteString>,
    val retailerId: ByteString,
    val inAnyShop: Boolean,
    val ecomUrl: String,
    val ecomText: String
)
