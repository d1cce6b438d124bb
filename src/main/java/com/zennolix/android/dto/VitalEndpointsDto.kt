/*
 * Holds four lists read from JSON, each empty by default when its key is absent. An Endpoint pairs
 * a required url with an optional ipv4.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VitalEndpointsDto(
    val ads: List<String> = emptyList(),
    val usr: List<String> = emptyList(),
    val calibrator: List<String> = emptyList(),
    val endpoints: List<Endpoint> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    class Endpoint(val url: String, val ipv4: String?)
}
