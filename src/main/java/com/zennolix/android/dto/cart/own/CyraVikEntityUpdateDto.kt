/*
 * Carries an entity update with three required strings and an optional meta.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikEntityUpdateDto(
    val entityType: String,
    val recordId: String,
    val data: String,
    val meta: String?
)
