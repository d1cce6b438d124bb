/*
 * Holds a quantity, its unit, a price and a default flag, each with a default value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalculatedPrice(
    val quantity: Float = 0f,
    val price: Float = 0f,
    val quantityUnit: String = "",
    val default: Boolean = false
)
