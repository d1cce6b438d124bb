package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zennolix.android.model.entity.Point
import okio.f_2

@Entity
data class MissingLocationRetailer(
	@PrimaryKey val id: f_2,
	val missingCatalogs: Boolean,
	val missingShops: Boolean,
	val lat: Double,
	val lng: Double
) {
	/**
	 * Copies the point into the lat and lng columns. The id key keeps one location per retailer.
	 */
	constructor(location: Point, id: f_2, missingCatalogs: Boolean, missingShops: Boolean) :
		this(id, missingCatalogs, missingShops, location.latitude, location.longitude)
}
