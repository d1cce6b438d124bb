/*
 * Holds one shop result for Moshi's generated adapter. Every property has a default, and the
 * values in price may be of any JSON type.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchShop(
    val shopUuid: String = "",
    val value: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val openHours: List<SearchOpenHours> = emptyList(),
    val offersCount: Long = 0,
    val locality: String = "",
    val localityId: String = "",
    val price: Map<String, Any> = emptyMap()
)
