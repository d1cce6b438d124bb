/*
 * Describes a retailer type; every property has a default used when its JSON key is absent.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRetailerType(
    val uuid: String = "",
    val name: String = "",
    val isActive: Boolean = false,
    val ordernum: Long = 0,
    val compilationsOrder: List<String> = emptyList()
)
