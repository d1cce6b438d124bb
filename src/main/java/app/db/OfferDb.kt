/*
 * Room entity for one offer, holding its prices, quantity, discount, dates, owning retailer,
 * e-commerce link and lists of compilation and brand ids.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zennolix.android.model.entity.CalculatedPrice
import okio.ByteString

/**
 * Besides the primary key, a unique index pairs id with retailerId, and the other indexes serve
 * lookups by meta id, end date, brands and segment.
 */
@Entity(
	indices = [
		Index(value = ["id", "retailerId"], unique = true),
		Index("metaId"),
		Index("dateEnd"),
		Index("brandIds"),
		Index("segmentId")
	]
)
/**
 * The list fields are not plain column types, so Room can store them only through type converters.
 */
data class OfferDb(
	@PrimaryKey val id: ByteString,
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
