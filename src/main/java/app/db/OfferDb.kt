package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zennolix.android.model.entity.CalculatedPrice
import okio.f_2

/**
 * The brandIds index covers the whole stored list column. It matches only that full value, never a
 * single brand id within it.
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
data class OfferDb(
	@PrimaryKey val id: f_2,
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
