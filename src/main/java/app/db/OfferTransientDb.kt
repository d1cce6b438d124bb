package app.db

import com.zennolix.android.model.entity.CalculatedPrice
import okio.f_2

/**
 * DB container class for transient offers
 */
data class OfferTransientDb(
    val id: f_2,
    val description: String,
    val imageUrl: String,
    val priceOld: Float,
    val priceNew: Float,
    val priceIsFrom: Boolean,
    val segmentId: f_2,
    val quantity: Float,
    val quantityUnit: String,
    val discount: Float,
    val discountUnit: String,
    val discountLabel: String,
    val discountPercent: Int,
    val country: String,
    val dateStart: String,
    val dateEnd: String,
    val metaId: f_2,
    val calculatedPrices: List<CalculatedPrice>,
    val compilationIds: List<f_2>,
    val brandIds: List<f_2>,
    val retailerId: f_2,
    val inAnyShop: Boolean,
    val ecomUrl: String,
    val ecomText: String
)
