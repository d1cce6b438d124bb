/*
 * Holds Moshi-serialized price bounds; valid is computed once at construction from whether from
 * approximately equals to.
 */
package com.zennolix.android.model.entity

import com.squareup.moshi.JsonClass
import app.util.NumericHelper

@JsonClass(generateAdapter = true)
data class PriceRange(val from: Float, val to: Float) {
    companion object {
        private val ZERO = PriceRange(0f, 0f)
    }

    val valid = NumericHelper.approxEqual(from, to)
}
