/*
 * Holds a required name and an optional attrs string.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikListCreateDto(
    val name: String,
    val attrs: String?
)
