/*
 * Declares a single source for the current location as a Location entity.
 */
package app.location2

import com.zennolix.android.model.entity.Location

interface CurrentLocationProvider {
    fun getCurrentLocation(): Location
}
