/*
 * Retrofit location lookups returning LocationDto: popular localities, text search, and locating
 * by coordinates.
 */
package com.zennolix.android.model.api

import io.reactivex.Maybe
import com.zennolix.android.dto.LocationDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SusaninApi {

    @GET("localities/popular")
    fun getLocationsPopular(): Maybe<List<LocationDto>>

    @GET("search")
    fun getLocationsSearch(@Query("q") query: String): Maybe<List<LocationDto>>

    @GET("locate")
    fun getLocationLocate(@Query("lat") lat: String?, @Query("lng") lng: String?): Maybe<LocationDto>

    /**
     * This uses the same locate endpoint as above. countries is sent as given without
     * percent-encoding, so the caller must pass a value that is already encoded.
     */
    @GET("locate")
    fun locateByCountries(@Query("lat") lat: String, @Query("lng") lng: String, @Query("countries", encoded = true) countries: String): Maybe<LocationDto>
}
