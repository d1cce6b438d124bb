/*
 * Pairs a required recordId with a required attrs string.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikItemUpdateDto(
    val recordId: String,
    val attrs: String
)
