package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

/**
 * The entity an item points at, with its meta and data kept as JSON text. All three are required.
 */
@JsonClass(generateAdapter = true)
data class CyraVikEntityDto(
    val recordId: String,
    val meta: String,
    val data: String
)
