/*
 * Models a location search result as nested immutable classes that Moshi reads through @JsonClass
 * adapters. SearchLocationInfo holds three lists; each Retailer carries a RetailerInfo and a list
 * of ShopInfo, and each ShopInfo carries a ShopPosition. Default values let the listed keys be
 * absent from the payload.
 */
package com.zennolix.android.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Any of the three lists may be missing from the JSON and then comes back empty rather than null.
 */
@JsonClass(generateAdapter = true)
class SearchLocationInfo(
    val retailersCollections: List<RetailersCollection> = emptyList(),
    val retailersByType: List<RetailersByTypeCollection> = emptyList(),
    val retailers: List<Retailer> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    class RetailersCollection(
        val name: String,
        val slug: String,
        val items: List<String> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    class RetailersByTypeCollection(
        val uuid: String,
        val name: String?,
        val alias: String?,
        val items: List<String> = emptyList()
    )

    /**
     * uuid and info have no default and are non-null, so they must be present. offersLastUpdated
     * stays null when absent, while offersCount falls back to 0.
     */
    @JsonClass(generateAdapter = true)
    class Retailer(
        val uuid: String,
        val info: RetailerInfo,
        val label: String?,
        val deepLink: String?,
        val catalogUuid: String?,
        val catalogCover: String?,
        val catalogSource: String?,
        val isFavourite: Boolean = false,
        val nearestShops: List<ShopInfo> = emptyList(),
        val offersLastUpdated: Long? = null,
        val offersCount: Int = 0
    )

    @JsonClass(generateAdapter = true)
    class RetailerInfo(
        val typeUuid: String?,
        val slug: String?,
        val name: String?,
        val iconUrl: String?,
        @Json(name = "sqLogoUrl")
        val logoUrl: String?,
        val rectLogoUrl: String?,
        val primaryColor: String?,
        val secondaryColor: String?,
        val online: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    class ShopInfo(
        val uuid: String,
        val pos: ShopPosition,
        val isFavourite: Boolean = false,
        val offersLastUpdated: Long? = null
    )

    /**
     * Both coordinates are non-null Doubles without defaults, so each position needs both "lat"
     * and "lon".
     */
    @JsonClass(generateAdapter = true)
    class ShopPosition(val lat: Double, val lon: Double)

}
