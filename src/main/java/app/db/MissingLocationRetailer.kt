/*
 * Room entity that records, for each retailer id and a stored coordinate, whether catalogs or
 * shops are missing.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zennolix.android.model.entity.Point
import okio.ByteString

@Entity
data class MissingLocationRetailer(
	@PrimaryKey val id: ByteString,
	val missingCatalogs: Boolean,
	val missingShops: Boolean,
	val lat: Double,
	val lng: Double
) {
	/**
	 * Takes the location first and unpacks the Point into the lat and lng columns.
	 */
	constructor(location: Point, id: ByteString, missingCatalogs: Boolean, missingShops: Boolean) :
		this(id, missingCatalogs, missingShops, location.lat, location.lng)
}
