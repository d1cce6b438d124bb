/*
 * Wraps a GeoPickerLocation as GeoLocationInfo and keeps the same location object reachable
 * through pickerLocation.
 */
package app.geosearch.screen

import app.suggest.GeoLocationInfo
import com.zennolix.android.model.geopicker.GeoPickerLocation

class LocationSuggestion(geoLocation: GeoPickerLocation) : GeoLocationInfo(geoLocation) {
    val pickerLocation: GeoPickerLocation = geoLocation
}
