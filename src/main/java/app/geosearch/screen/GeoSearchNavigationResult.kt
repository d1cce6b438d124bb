/*
 * Pairs an optional picked location with the user position as immutable data-class values.
 */
package app.geosearch.screen

import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition

data class GeoSearchNavigationResult(
    val location: GeoPickerLocation?,
    val userPosition: UserPosition
)
