/*
 * Fetches picker locations on a worker thread, blocking on each API call and mapping the returned
 * DTOs to GeoPickerLocation. Suggestions put the facade's selected and located cities ahead of the
 * popular ones for the position. API errors are not caught here and reach the caller, which turns
 * them into error items.
 */
package app.search

import androidx.annotation.WorkerThread
import app.location.LocationFacade
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition

@WorkerThread
class GeoPickerInteractor(
    private val geoPickerApi: GeoPickerApi,
    private val locationFacade: LocationFacade
) {

    private fun loadPopular(userPosition: UserPosition): List<GeoPickerLocation> =
        geoPickerApi.getPopular(
            userPosition.pointName,
            userPosition.pointDescription,
            userPosition.countryId
        )
            .map { it.mapDtos() }
            .blockingGet()

    private fun currentLocations() = listOfNotNull(
        locationFacade.selectedCity?.let(::GeoPickerLocation),
        locationFacade.locatedCity?.let(::GeoPickerLocation)
    )

    /**
     * If blockingGet returns null, the result is an empty list.
     */
    fun search(searchQuery: String, userPosition: UserPosition) =
        geoPickerApi.search(searchQuery, userPosition.countryId)
            .map { it.mapDtos() }
            .blockingGet() ?: emptyList()

    /**
     * distinct keeps the first of equal entries, so a current city that is also popular stays
     * ahead of the popular list.
     */
    fun loadSuggestions(userPosition: UserPosition) =
        (currentLocations() + loadPopular(userPosition)).distinct()

    private fun List<GeoPickerLocationDto>.mapDtos() = map(::GeoPickerLocation)
}
