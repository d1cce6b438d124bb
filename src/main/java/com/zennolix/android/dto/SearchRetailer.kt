/*
 * Holds a retailer's identifiers, display fields, type and nearest shops, each defaulted so absent
 * JSON keys fall back.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRetailer(
    val uuid: String = "",
    val imageUrl: String = "",
    val slug: String = "",
    val name: String = "",
    val type: SearchRetailerType = SearchRetailerType(),
    val nearest: List<SearchShop> = emptyList(),
    val primaryColor: String = ""
)
