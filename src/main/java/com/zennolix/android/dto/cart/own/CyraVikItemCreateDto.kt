/*
 * Carries the fields for creating a list item, with its entity nested as an object.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikItemCreateDto(
    val listId: String,
    val attrs: String,
    val entity: CyraVikEntityDto,
    val entityType: String
)
