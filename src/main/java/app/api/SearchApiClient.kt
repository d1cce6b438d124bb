/*
 * Forwards search, offer and location-context requests to a service that CachedApi builds lazily
 * from searchUrl through createCachedService and drops on endpoint changes. The three offer
 * lookups replace the caller's path tag with a fixed one. The location methods forward every
 * argument as given, including the cache tags.
 */
package app.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.endpoints.EndpointsRepository
import app.http.cache.CachePolicy
import app.http.cache.CacheTrait
import com.zennolix.android.dto.ChercherAreaResponse
import com.zennolix.android.dto.SearchLocationInfo
import com.zennolix.android.dto.SearchOffer
import com.zennolix.android.dto.UserSegmentsDto
import com.zennolix.android.model.api.SearchApi
import network.api.ServiceFactory
import network.api.ServiceFactory.CustomPathTag
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * SearchApi client wrapper.
 */
class SearchApiClient(
    private val apiServiceFactory: ServiceFactory,
    private val endpointsRepository: EndpointsRepository
) : CachedApi<SearchApi>(endpointsRepository), SearchApi {

    /**
     * The service is registered under the name "search" and rebuilt after each endpoints change.
     */
    override fun createApi(): SearchApi =
        apiServiceFactory.createCachedService(
            endpointsRepository.currentEnvironment.searchUrl,
            SearchApi::class.java,
            "search"
        )

    /**
     * The customPathTag argument is ignored and CustomPathTag("metaoffer") is always sent. lat and
     * lng are passed through even when they are null.
     */
    override fun getMetaOffer(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: CustomPathTag?
    ): Maybe<SearchOffer> =
        getApi().getMetaOffer(offerId, lat, lng, CustomPathTag("metaoffer"))

    /**
     * Follows the same fixed-tag rule as getMetaOffer, with the tag "offer".
     */
    override fun getOffer(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: CustomPathTag?
    ): Maybe<SearchOffer> =
        getApi().getOffer(offerId, lat, lng, CustomPathTag("offer"))

    /**
     * The tag is always "offers/_similar". The result type is Any, so its shape is left for the
     * caller to interpret.
     */
    override fun getSimilarOffers(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: CustomPathTag?
    ): Maybe<Any> =
        getApi().getSimilarOffers(offerId, lat, lng, CustomPathTag("offers/_similar"))

    /**
     * The user's position and selected city are required, while the real position and locality may
     * be null. cacheTraitTag and cachePolicy are forwarded unchanged.
     */
    override fun getLocationInfo(
        userLat: String,
        userLng: String,
        selectedCityGeoId: Long,
        realLat: String?,
        realLng: String?,
        realLocalityGeoId: Long?,
        cacheTraitTag: CacheTrait,
        cachePolicy: CachePolicy?
    ): Single<Response<SearchLocationInfo>> =
        getApi().getLocationInfo(
            userLat,
            userLng,
            selectedCityGeoId,
            realLat,
            realLng,
            realLocalityGeoId,
            cacheTraitTag,
            cachePolicy
        )

    override fun getSubscriptions(ageConfirmed: Boolean): Single<Response<ResponseBody>> =
        getApi().getSubscriptions(ageConfirmed)

    /**
     * Takes the same six location arguments as getLocationInfo but no cache tags.
     */
    override fun getUserSegments(
        userLat: String,
        userLng: String,
        selectedCityGeoId: Long,
        realLat: String?,
        realLng: String?,
        realLocalityGeoId: Long?
    ): Single<Response<UserSegmentsDto>> =
        getApi().getUserSegments(userLat, userLng, selectedCityGeoId, realLat, realLng, realLocalityGeoId)

    /**
     * Uses the same location arguments again and returns the area response wrapped in a Retrofit
     * Response.
     */
    override fun getZoom(
        userLat: String,
        userLng: String,
        selectedCityGeoId: Long,
        realLat: String?,
        realLng: String?,
        realLocalityGeoId: Long?
    ): Single<Response<ChercherAreaResponse>> =
        getApi().getZoom(userLat, userLng, selectedCityGeoId, realLat, realLng, realLocalityGeoId)
}
