/*
 * Holds a required recordId and optional attrs and name strings.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikListUpdateDto(
    val recordId: String,
    val attrs: String?,
    val name: String?
)
