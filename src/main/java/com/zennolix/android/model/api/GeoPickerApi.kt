/*
 * Retrofit lookups of GeoPickerLocationDto by name, by coordinates, nearest with content, and
 * popular, each scoped by a country_geo_id query value.
 */
package com.zennolix.android.model.api

import io.reactivex.Maybe
import io.reactivex.Single
import com.zennolix.android.dto.GeoPickerLocationDto
import retrofit2.http.GET
import retrofit2.http.Query

interface GeoPickerApi {

    @GET("search")
    fun search(@Query("q") name: String, @Query("country_geo_id") countryGeoId: String): Maybe<List<GeoPickerLocationDto>>

    /**
     * This single-result reverse lookup returns a Maybe, while the two list calls below return a
     * Single.
     */
    @GET("locate")
    fun locate(@Query("lat") lat: String, @Query("lng") lng: String, @Query("country_geo_id") countryGeoId: String): Maybe<GeoPickerLocationDto>

    @GET("find_nearest_with_content")
    fun findNearestWithContent(@Query("lat") lat: String, @Query("lng") lng: String, @Query("country_geo_id") countryGeoId: String): Single<List<GeoPickerLocationDto>>

    @GET("popular")
    fun getPopular(@Query("lat") lat: String, @Query("lng") lng: String, @Query("country_geo_id") countryGeoId: String): Single<List<GeoPickerLocationDto>>
}
