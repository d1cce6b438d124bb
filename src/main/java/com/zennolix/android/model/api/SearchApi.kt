/*
 * Retrofit interface for search data: location info, subscriptions, user segments, zone data and
 * offers. Three calls send the selected city's coordinates and geo id in X-Position/X-Locality
 * headers. The device's real position goes in X-Real-* headers, which are left out when null.
 * Fixed query parameters written into the path strings are sent on every call alongside any @Query
 * values.
 */
package com.zennolix.android.model.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.http.cache.CachePolicy
import com.zennolix.android.dto.ChercherAreaResponse
import com.zennolix.android.dto.SearchLocationInfo
import com.zennolix.android.dto.SearchOffer
import com.zennolix.android.dto.UserSegmentsDto
import network.api.ServiceFactory
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import app.http.cache.CacheTrait

/**
 * getLocationInfo carries two tags of distinct types: a CacheTrait that is required and a
 * CachePolicy that may be null. Both are stored on the request for interceptors. The calls that
 * return Single<Response> deliver error statuses as values, while the offer calls return Maybe.
 * The Long geo ids are sent as decimal strings, and null lat or lng headers on the offer calls are
 * omitted. getSimilarOffers decodes into Any, so the converter decides the resulting shape.
 */
interface SearchApi {

    // Полная инфо по указанному месту и геолокации
    @GET("location_info?deeplinksTo=webapp")
    fun getLocationInfo(
        @Header("X-Position-Latitude") selectedCityLat: String,
        @Header("X-Position-Longitude") selectedCityLng: String,
        @Header("X-Locality-GeoID") selectedCityGeoId: Long,
        @Header("X-Real-Position-Latitude") realLat: String?,
        @Header("X-Real-Position-Longitude") realLng: String?,
        @Header("X-Real-Locality-GeoID") realLocalityGeoId: Long?,
        @Tag cacheTraitTag: CacheTrait,
        @Tag cachePolicy: CachePolicy?
    ): Single<Response<SearchLocationInfo>>

    // Данные по списку подписок пользователя
    @GET("subscriptions")
    fun getSubscriptions(@Query("ageConfirmed") ageConfirmed: Boolean): Single<Response<ResponseBody>>

    // Данные по сегментам пользователя
    @GET("user_segments?skipMarket=false&level=1&deeplinksTo=native")
    fun getUserSegments(
        @Header("X-Position-Latitude") selectedCityLat: String,
        @Header("X-Position-Longitude") selectedCityLng: String,
        @Header("X-Locality-GeoID") selectedCityGeoId: Long,
        @Header("X-Real-Position-Latitude") realLat: String?,
        @Header("X-Real-Position-Longitude") realLng: String?,
        @Header("X-Real-Locality-GeoID") realLocalityGeoId: Long?
    ): Single<Response<UserSegmentsDto>>

    // Данные Чержер зоны
    @GET("zoom")
    fun getZoom(
        @Header("X-Position-Latitude") selectedCityLat: String,
        @Header("X-Position-Longitude") selectedCityLng: String,
        @Header("X-Locality-GeoID") selectedCityGeoId: Long,
        @Header("X-Real-Position-Latitude") realLat: String?,
        @Header("X-Real-Position-Longitude") realLng: String?,
        @Header("X-Real-Locality-GeoID") realLocalityGeoId: Long?
    ): Single<Response<ChercherAreaResponse>>

    // Данные по метаофферу
    @GET("metaoffers/{uuid}")
    fun getMetaOffer(
        @Path("uuid") offerId: String,
        @Header("X-Latitude") lat: String?,
        @Header("X-Longitude") lng: String?,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<SearchOffer>

    // Данные по офферу
    @GET("offers/{uuid}")
    fun getOffer(
        @Path("uuid") offerId: String,
        @Header("X-Latitude") lat: String?,
        @Header("X-Longitude") lng: String?,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<SearchOffer>

    // Данные по похожим офферам
    @GET("offers/{uuid}/_similar?addContent=true")
    fun getSimilarOffers(
        @Path("uuid") offerId: String,
        @Header("X-Latitude") lat: String?,
        @Header("X-Longitude") lng: String?,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Any>
}
