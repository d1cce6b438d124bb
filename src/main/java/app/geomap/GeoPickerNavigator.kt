/*
 * Opens the city list screen on the router under the "GeopickerScreen" tag. The popular variant
 * opens it with no preloaded locations. The nearest variant passes the candidate locations found
 * near the user.
 */
package app.geomap

import app.geosearch.screen.CitiesController
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition
import navigation.Router

class GeoPickerNavigator(private val router: Router) {

    fun navigateToPopular(userPosition: UserPosition, countriesPositions: CountriesPositions) {
        router.pushController(
            CitiesController.createWithoutLocations(userPosition, countriesPositions),
            "GeopickerScreen"
        )
    }

    fun navigateToNearest(
        userPosition: UserPosition,
        countriesPositions: CountriesPositions,
        nearestLocations: List<GeoPickerLocation>
    ) {
        router.pushController(
            CitiesController.create(userPosition, countriesPositions, nearestLocations),
            "GeopickerScreen"
        )
    }
}
