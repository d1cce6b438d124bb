/*
 * Resolves coordinates to a location through the geo-picker API, scoped to a country, and converts
 * the answer to the shared LocationDto.
 */
package app.location2

import io.reactivex.Maybe
import app.data.UserPositionStore
import app.geomap.GeoPickerRepository
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.api.GeoPickerApi

class GeoPickerLocationSource(
    private val geoPickerApi: GeoPickerApi,
    private val repository: UserPositionStore,
    private val countryProvider: GeoPickerRepository
) : LocationService.LocationLocator {
    override fun getLocationLocate(lat: String?, lng: String?): Maybe<LocationDto> {
        // Blank or null coordinates fail through the returned Maybe instead of throwing.
        return if (lat.isNullOrBlank() || lng.isNullOrBlank()) {
            Maybe.error(IllegalArgumentException("Coordinates arguments must not be null or empty"))
        } else {
            // Prefers the country of the stored user position; only when that chain yields null is
            // the cached current country used.
            val countryId =
                repository.getPosition()?.country?.geoId?.toString() ?: countryProvider.currentCountry.geoId.toString()
            geoPickerApi.locate(lat, lng, countryId).map { it.toLocationDto() }
        }
    }

    private fun GeoPickerLocationDto.toLocationDto(): LocationDto {
        return LocationDto(geoId, name, center, geoPathArray, slug, region, countryGeoId)
    }

}
