/*
 * Flattens a Location or a GeoPickerLocation into one value holding the geo id, name, centre,
 * region and the Location itself. Equality uses only geoId and name, so instances built from
 * different sources with the same id and name compare equal.
 */
package app.suggest

import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.GeoPickerLocation

open class GeoLocationInfo(val geoId: Long, val name: String,
                           val center: Point, val region: String,
                           val location: Location) {

    constructor(location: Location) : this(
            location.geoId,
            location.name,
            location.center,
            location.region,
            location)

    constructor(geoPickerLocation: GeoPickerLocation) : this(
            geoPickerLocation.geoId,
            geoPickerLocation.name,
            geoPickerLocation.center,
            geoPickerLocation.region,
            geoPickerLocation.toLocation())

    override fun equals(other: Any?): Boolean {
        return this === other || other is GeoLocationInfo && geoId == other.geoId && name == other.name
    }

    override fun hashCode(): Int {
        // The hash combines exactly the two fields that equals compares, so equal objects get
        // equal hashes.
        return 33 * geoId.hashCode() + name.hashCode()
    }
}
