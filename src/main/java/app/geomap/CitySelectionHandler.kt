/*
 * Saves the first city a user picks as the stored map position, at zoom 14, only while the geo
 * picker flag is on and nothing is saved yet.
 */
package app.geomap

import androidx.annotation.WorkerThread
import app.build.AppFlags
import app.data.UserPositionStore
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.geopicker.UserPosition

class CitySelectionHandler(private val countryProvider: GeoPickerRepository,
                           private val repository: UserPositionStore) {

    /**
     * *Worker Thread*
     */
    @WorkerThread
    fun onCitySelected(selectedCity: Location) {
        if (AppFlags.geoPickerEnabled && repository.getPosition() == null) {
            repository.savePosition(UserPosition(
                    point = selectedCity.center,
                    zoom = 14f,
                    country = selectedCity.countryGeoId?.let {
                        // A country id with no matching country, or no id at all, falls back to
                        // the current country.
                        countryProvider.findCountry(it.toLong()) ?: countryProvider.currentCountry
                    } ?: countryProvider.currentCountry)
            )
        }
    }
}
