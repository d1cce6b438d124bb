/*
 * Forwards location lookups to a service that CachedApi builds lazily from geopickerUrl under the
 * name "geopicker" and clears when endpoints change. Every method is a direct pass-through, with
 * coordinates and the country id kept as strings.
 */
package app.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.endpoints.EndpointsRepository
import com.zennolix.android.dto.GeoPickerLocationDto
import com.zennolix.android.model.api.GeoPickerApi
import network.api.ServiceFactory

/**
 * GeoPickerApi client wrapper.
 */
class GeoPickerApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<GeoPickerApi>(endpointsRepository), GeoPickerApi {

    /**
     * The URL is read once for each built instance. After an endpoints change, the next call
     * builds a new instance from the updated geopickerUrl.
     */
    override fun createApi(): GeoPickerApi =
        apiServiceFactory.createService(
            endpointsRepository.currentEnvironment.geopickerUrl,
            GeoPickerApi::class.java,
            "geopicker"
        )

    override fun findNearestWithContent(
        lat: String,
        lng: String,
        countryGeoId: String
    ): Single<List<GeoPickerLocationDto>> =
        getApi().findNearestWithContent(lat, lng, countryGeoId)

    override fun getPopular(
        lat: String,
        lng: String,
        countryGeoId: String
    ): Single<List<GeoPickerLocationDto>> = getApi().getPopular(lat, lng, countryGeoId)

    /**
     * The Maybe can complete empty, for example when the service returns no location for the given
     * point.
     */
    override fun locate(lat: String, lng: String, countryGeoId: String): Maybe<GeoPickerLocationDto> =
        getApi().locate(lat, lng, countryGeoId)

    /**
     * Only a name and a country id are sent, with no coordinates, unlike the other three lookups.
     */
    override fun search(name: String, countryGeoId: String): Maybe<List<GeoPickerLocationDto>> =
        getApi().search(name, countryGeoId)
}
