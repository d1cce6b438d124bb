/*
 * Exposes location lookup calls by passing each one to a SusaninApi client built for the current
 * environment's susanin URL. The calls cover locating by coordinates, listing popular locations,
 * text search and locating within a countries filter. Unlike the suggest service, the client here
 * comes from createService rather than createCachedService.
 */
package app.api

import io.reactivex.Maybe
import app.endpoints.EndpointsRepository
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.api.SusaninApi
import network.api.ServiceFactory

class SusaninApiService(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<SusaninApi>(endpointsRepository), SusaninApi {

    override fun createApi(): SusaninApi {
        val url = endpointsRepository.currentEnvironment.susaninUrl
        return apiServiceFactory.createService(url, SusaninApi::class.java, "susanin")
    }

    /**
     * Coordinates arrive as nullable strings and are forwarded unchanged.
     */
    override fun getLocationLocate(lat: String?, lng: String?): Maybe<LocationDto> {
        return getApi().getLocationLocate(lat, lng)
    }

    override fun getLocationsPopular(): Maybe<List<LocationDto>> {
        return getApi().getLocationsPopular()
    }

    override fun getLocationsSearch(query: String): Maybe<List<LocationDto>> {
        return getApi().getLocationsSearch(query)
    }

    override fun locateByCountries(lat: String, lng: String, countries: String): Maybe<LocationDto> {
        return getApi().locateByCountries(lat, lng, countries)
    }
}
