/*
 * Retrofit interface for content data as protobuf: catalogs, offers, retailers, shops, locations
 * and map tiles. Each method asks for application/protobuf through a fixed Accept header, so the
 * Retrofit instance needs a converter that can build these message types. Most calls take a
 * ServiceFactory.CustomPathTag, which is stored as an OkHttp request tag. Position is sent either
 * as X-Latitude/X-Longitude header strings or as map tile path segments.
 */
package com.zennolix.android.model.api

import io.reactivex.Maybe
import io.reactivex.Single
import com.zennolix.protobuf.content.v3.mobile.Catalog
import com.zennolix.protobuf.content.v3.mobile.Catalogs
import com.zennolix.protobuf.content.v3.mobile.Entities
import com.zennolix.protobuf.content.v3.mobile.Filter
import com.zennolix.protobuf.content.v3.mobile.Location
import com.zennolix.protobuf.content.v3.mobile.LocationInfo
import com.zennolix.protobuf.content.v3.mobile.Map
import com.zennolix.protobuf.content.v3.mobile.Offer
import com.zennolix.protobuf.content.v3.mobile.Retailer
import com.zennolix.protobuf.content.v3.mobile.Shop
import com.zennolix.protobuf.content.v3.mobile.Shops
import network.api.ServiceFactory
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface ContentApi {

    /**
     * Retrofit percent-encodes the id when it puts it in the path, so a slash inside the id does
     * not add a path segment.
     */
    @GET("catalogs/{id}")
    @Headers("Accept: application/protobuf")
    fun getCatalog(@Path("id") id: String, @Tag customPathTag: ServiceFactory.CustomPathTag?): Maybe<Catalog>

    /**
     * Uses the same id path as getCatalog with /offers appended, and decodes into the same Catalog
     * message type.
     */
    @GET("catalogs/{id}/offers")
    @Headers("Accept: application/protobuf")
    fun getCatalogOffers(
        @Path("id") id: String,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Catalog>

    @GET("offers/{id}")
    @Headers("Accept: application/protobuf")
    fun getOffer(@Path("id") id: String, @Tag customPathTag: ServiceFactory.CustomPathTag?): Maybe<Offer>

    @GET("locations/{slug}/offers/{id}")
    @Headers("Accept: application/protobuf")
    fun getOfferForLocation(
        @Path("slug") slug: String,
        @Path("id") id: String,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Offer>

    @GET("retailers/{id}")
    @Headers("Accept: application/protobuf")
    fun getRetailer(@Path("id") id: String, @Tag customPathTag: ServiceFactory.CustomPathTag?): Maybe<Retailer>

    @GET("shops/{id}")
    @Headers("Accept: application/protobuf")
    fun getShop(@Path("id") id: String, @Tag customPathTag: ServiceFactory.CustomPathTag?): Maybe<Shop>

    @GET("entities")
    @Headers("Accept: application/protobuf")
    fun getEntities(@Header("X-Latitude") lat: String, @Header("X-Longitude") lng: String): Maybe<Entities>

    /**
     * The Filter message is serialized as the protobuf request body, with a matching Content-Type.
     * Zoom and tile indices go into the path as decimal numbers, so zoom 12, x 2476 and y 1280
     * give 12/2476/1280/map/tile.
     */
    @POST("{z}/{x}/{y}/map/tile")
    @Headers("Accept: application/protobuf", "Content-Type: application/protobuf")
    fun postMapTile(
        @Path("z") zoom: Int,
        @Path("x") xTile: Int,
        @Path("y") yTile: Int,
        @Body filter: Filter,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Map>

    /**
     * Each list becomes a repeated query parameter with one entry per element, so shops ["a","b"]
     * adds shop=a&shop=b. An empty list adds no parameter of that name.
     */
    @GET("{z}/{x}/{y}/map/tile")
    @Headers("Accept: application/protobuf")
    fun getMapTile(
        @Path("z") zoom: Int,
        @Path("x") xTile: Int,
        @Path("y") yTile: Int,
        @Query("shop") shops: List<String>,
        @Query("retailer") retailers: List<String>,
        @Query("retailer_type") retailerTypes: List<String>,
        @Query("offer") offers: List<String>,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Map>

    @GET("locations/{slug}")
    @Headers("Accept: application/protobuf")
    fun getLocation(@Path("slug") slug: String, @Tag customPathTag: ServiceFactory.CustomPathTag?): Maybe<Location>

    @GET("locations/{locationSlug}/retailers/{retailerSlug}")
    @Headers("Accept: application/protobuf")
    fun getRetailerInfoForLocation(
        @Path("locationSlug") locationSlug: String,
        @Path("retailerSlug") retailerSlug: String,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<LocationInfo>

    /**
     * This call returns Single<Response>, so an HTTP error status arrives as a value for the
     * caller to inspect and not as a stream error.
     */
    @GET("location/info")
    @Headers("Accept: application/protobuf")
    fun getLocationInfo(
        @Header("X-Latitude") lat: String,
        @Header("X-Longitude") lng: String
    ): Single<Response<LocationInfo>>

    /**
     * The retailer uuid goes into the path and the position goes into headers. Because lat and lng
     * are strings, the caller decides how they are formatted.
     */
    @GET("location/retailers/{uuid}/shops")
    @Headers("Accept: application/protobuf")
    fun getLocationRetailerShops(
        @Path("uuid") retailerId: String,
        @Header("X-Latitude") lat: String,
        @Header("X-Longitude") lng: String,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Shops>

    @GET("location/retailers/{uuid}/catalogs/offers")
    @Headers("Accept: application/protobuf")
    fun getLocationRetailerOffers(
        @Path("uuid") retailerId: String,
        @Header("X-Latitude") lat: String,
        @Header("X-Longitude") lng: String,
        @Tag customPathTag: ServiceFactory.CustomPathTag?
    ): Maybe<Catalogs>
}
