/*
 * Holds one optional listId; CyraVikItemFilterDtoJsonAdapter handles its JSON form.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikItemFilterDto(
    val listId: String?,
)
