/*
 * Wraps a single required url string that is read from JSON.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShareobUrlDto(
        val url: String
)
