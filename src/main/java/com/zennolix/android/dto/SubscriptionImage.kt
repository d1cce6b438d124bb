/*
 * Holds an optional filter string, with a Moshi-generated JSON adapter.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionImage(
    val filter: String?
)
