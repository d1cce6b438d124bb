/*
 * Holds a required banner and a scroll offset that defaults to -1.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickyAdConfig(
    val banner: Promo.Banner,
    val scrollAdOffset: Int = -1
)
