/*
 * Holds a base URL and a navigation target stack, both taking declared defaults when absent from
 * JSON.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WebAppSettings(
    val baseUrl: String = "",
    val navigation: Navigation = Navigation()
) {

    @JsonClass(generateAdapter = true)
    class Navigation(
        val targetStack: String = ""
    )
}
