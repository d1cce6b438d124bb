/*
 * Routes to the city identification screen and forwards city picks to LocationFacade.selectCity,
 * which returns true only when the pick differs from the selected city.
 */
package app.location

import androidx.annotation.WorkerThread
import com.zennolix.android.model.entity.Location
import com.zennolix.android.ui.cities.CitiesUi
import navigation.Router
import cities.CitiesIdentifyScreen

class CitySelectionController(
        private val router: Router,
        private val locationFacade: LocationFacade
) {

    fun openCitySelection() {
        router.clearTo(CitiesUi::class.java, CitiesIdentifyScreen::class.java)
    }

    @WorkerThread
    fun trySelectCity(location: Location): Boolean {
        return locationFacade.selectCity(location)
    }
}
