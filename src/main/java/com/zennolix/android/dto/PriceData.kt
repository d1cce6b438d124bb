/*
 * Pairs an integer price value with its currency and currency position. Every property is non-null
 * and has no default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceData(
        val value: Int,
        val meta: PriceMeta
) {

    @JsonClass(generateAdapter = true)
    data class PriceMeta(
            val currency: String,
            val currencyPosition: String
    )
}
