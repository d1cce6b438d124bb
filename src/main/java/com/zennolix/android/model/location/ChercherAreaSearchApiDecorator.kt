/*
 * Decorates a SearchApi so that results of the location-info and offer requests pass through a
 * ChercherAreaGate before reaching callers. getLocationInfo's result goes through
 * afterChercherAreaSingle, and the three offer calls go through afterChercherArea. Subscriptions,
 * user segments and zoom are forwarded to the wrapped api unchanged. Every argument is passed on
 * as received and in the same order, so only the returned values differ from the wrapped api.
 */
package com.zennolix.android.model.location

import app.http.cache.CacheTrait
import app.http.cache.CachePolicy
import app.location2.ChercherAreaGate
import com.zennolix.android.model.api.SearchApi
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import network.api.ServiceFactory

class ChercherAreaSearchApiDecorator(private val api: SearchApi, private val delegate: ChercherAreaGate) : SearchApi {

    /**
     * Every parameter, including the cache trait and the nullable policy, reaches the wrapped api
     * untouched; only the result is wrapped by the gate.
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
    ) = delegate.afterChercherAreaSingle(api.getLocationInfo(userLat, userLng, selectedCityGeoId, realLat, realLng, realLocalityGeoId, cacheTraitTag, cachePolicy))

    override fun getMetaOffer(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: ServiceFactory.CustomPathTag?
    ) = delegate.afterChercherArea(api.getMetaOffer(offerId, lat, lng, customPathTag))

    override fun getOffer(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: ServiceFactory.CustomPathTag?
    ) = delegate.afterChercherArea(api.getOffer(offerId, lat, lng, customPathTag))

    override fun getSimilarOffers(
        offerId: String,
        lat: String?,
        lng: String?,
        customPathTag: ServiceFactory.CustomPathTag?
    ) = delegate.afterChercherArea(api.getSimilarOffers(offerId, lat, lng, customPathTag))

    /**
     * Not gated: the result comes straight from the wrapped api.
     */
    @GET("subscriptions")
    override fun getSubscriptions(@Query("ageConfirmed") ageConfirmed: Boolean) = api.getSubscriptions(ageConfirmed)

    /**
     * Header parameters split the selected city's position and GeoID from the real ones; the real
     * values are nullable. The call is not gated.
     */
    @GET("user_segments?skipMarket=false&level=1&deeplinksTo=native")
    override fun getUserSegments(
        @Header("X-Position-Latitude") selectedCityLat: String,
        @Header("X-Position-Longitude") selectedCityLng: String,
        @Header("X-Locality-GeoID") selectedCityGeoId: Long,
        @Header("X-Real-Position-Latitude") realLat: String?,
        @Header("X-Real-Position-Longitude") realLng: String?,
        @Header("X-Real-Locality-GeoID") realLocalityGeoId: Long?
    ) = api.getUserSegments(selectedCityLat, selectedCityLng, selectedCityGeoId, realLat, realLng, realLocalityGeoId)

    /**
     * Takes the same header set as getUserSegments and is likewise forwarded without the gate.
     */
    @GET("zoom")
    override fun getZoom(
        @Header("X-Position-Latitude") selectedCityLat: String,
        @Header("X-Position-Longitude") selectedCityLng: String,
        @Header("X-Locality-GeoID") selectedCityGeoId: Long,
        @Header("X-Real-Position-Latitude") realLat: String?,
        @Header("X-Real-Position-Longitude") realLng: String?,
        @Header("X-Real-Locality-GeoID") realLocalityGeoId: Long?
    ) = api.getZoom(selectedCityLat, selectedCityLng, selectedCityGeoId, realLat, realLng, realLocalityGeoId)
}
