/*
 * Wraps the geo picker and location APIs in blocking calls that each return a LocateResult: a
 * located point, a list of nearest places, or an error. Each RxJava chain maps API errors to
 * LocateError with onErrorReturn and ends in blockingGet, so callers get a plain value but the
 * calling thread is blocked, hence @WorkerThread. The real device location comes from
 * LocationFacade.awaitLocation before the API is queried.
 */
package app.geomap

import androidx.annotation.WorkerThread
import app.location.LocationFacade
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.api.SusaninApi
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition

@WorkerThread
class GeoPickerInteractor(
    private val susaninApi: SusaninApi,
    private val geoPickerApi: GeoPickerApi,
    private val locationFacade: LocationFacade,
) {

    /**
     * The awaited location is discarded; the call only waits for a fix before querying. An empty
     * locate answer becomes LocateSuccess(null), meaning nothing was found at this position.
     */
    fun locateUser(userPosition: UserPosition, isNeedRealLocation: Boolean): LocateResult {
        if (isNeedRealLocation) locationFacade.awaitLocation()
        return locateInner(
            userPosition.pointName,
            userPosition.pointDescription,
            userPosition.countryId
        )
            .defaultIfEmpty(LocateSuccess(null))
            .blockingGet()
    }

    fun getCurrentPoint(): Point? {
        return locationFacade.awaitLocation()?.let {
            Point(it.latitude, it.longitude)
        }
    }

    /**
     * Falls back to the nearest-places request only when locate completes empty. A locate error is
     * already a LocateError value, so it does not trigger the fallback.
     */
    fun locateOrFindNearest(
        userPosition: UserPosition, isNeedRealLocation: Boolean
    ): LocateResult {
        if (isNeedRealLocation) {
            locationFacade.awaitLocation()
        }
        return locateInner(
            userPosition.pointName, userPosition.pointDescription, userPosition.countryId
        ).switchIfEmpty(
            getNearestInner2(
                userPosition.pointName, userPosition.pointDescription, userPosition.countryId
            )
        ).blockingGet()
    }

    fun getNearestLocation(
        userPosition: UserPosition
    ): LocateResult = getNearestInner2(
        userPosition.pointName, userPosition.pointDescription, userPosition.countryId
    ).blockingGet()

    /**
     * Returns null when there is no device location, when the lookup fails or is empty
     * (onErrorComplete turns an error into empty), or when the returned countryGeoId matches none
     * of the given countries. Countries with geoIds 1 and 225 are sent as "1,225".
     */
    fun findPositionInCountries(
        userPosition: UserPosition, countries: List<Country>
    ): UserPosition? {
        return locationFacade.awaitLocation()?.let { location ->
            val point = Point(location.latitude, location.longitude)
            val location: LocationDto? = susaninApi.locateByCountries(
                point.formatLatitude(),
                point.formatLongitude(),
                countries.joinToString(",") { it.geoId.toString() }
            ).onErrorComplete().blockingGet()

            location?.let { dto ->
                countries.find { it.geoId.toInt() == dto.countryGeoId }?.let { country ->
                    userPosition.copy(point = point, country = country)
                }
            }
        }
    }

    /**
     * Returns the result of LocationFacade.selectCity for the converted location; the view model
     * treats false as not available.
     */
    fun isLocationAvailable(geoPickerLocation: GeoPickerLocation) =
        locationFacade.selectCity(geoPickerLocation.toLocation())

    private fun getNearestInner2(lat: String, lng: String, countryGeoId: String) =
        geoPickerApi
            .findNearestWithContent(lat, lng, countryGeoId)
            .map { mapToLocations(it) }
            .map { toNearestSuccess(it) }
            .onErrorReturn { nearestErrorToResult(it) }

    private fun mapToLocations(locations: List<GeoPickerLocationDto>): List<GeoPickerLocation> =
        locations.map { GeoPickerLocation(it) }

    private fun toNearestSuccess(locations: List<GeoPickerLocation>): LocateResult = NearestSuccess(locations)
    private fun nearestErrorToResult(error: Throwable): LocateResult = LocateError(error)

    private fun locateInner(lat: String, lng: String, countryId: String) =
        geoPickerApi
            .locate(lat, lng, countryId)
            .map { toLocateSuccess(it) }
            .onErrorReturn { locateErrorToResult(it) }

    private fun toLocateSuccess(locatedPosition: GeoPickerLocationDto): LocateResult {
        return LocateSuccess(GeoPickerLocation(locatedPosition))
    }

    private fun locateErrorToResult(error: Throwable): LocateResult = LocateError(error)

    sealed class LocateResult

    /**
     * A null location means the position resolved to no known place.
     */
    data class LocateSuccess(val location: GeoPickerLocation? = null) : LocateResult()
    /**
     * The list may be empty, which the view model treats as nothing found.
     */
    data class NearestSuccess(val locations: List<GeoPickerLocation>) : LocateResult()
    class LocateError(val throwable: Throwable) : LocateResult()
}
