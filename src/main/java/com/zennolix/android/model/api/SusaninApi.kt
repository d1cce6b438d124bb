package com.zennolix.android.model.api

import ak.j_2
import com.zennolix.android.dto.LocationDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SusaninApi {

    @GET("localities/popular")
    fun getLocationsPopular(): j_2<List<LocationDto>>

    @GET("search")
    fun getLocationsSearch(@Query("q") query: String): j_2<List<LocationDto>>

    @GET("locate")
    fun getLocationLocate(@Query("lat") lat: String, @Query("lng") lng: String): j_2<LocationDto>

    /**
     * This hits the same endpoint as getLocationLocate. With encoded = true, countries is sent as
     * given, so the caller must percent-encode it.
     */
    @GET("locate")
    fun locateByCountries(@Query("lat") lat: String, @Query("lng") lng: String, @Query("countries", encoded = true) countries: String): j_2<LocationDto>
}
