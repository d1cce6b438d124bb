/*
 * Holds three required strings: a slug and its start and end dates.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SplashScreenConfig(
    val slug: String,
    val dateStart: String,
    val dateEnd: String
)
