/*
 * Moshi generates JSON adapters for the outer and nested classes. Each country entry holds a
 * geoId, a bboxCenter PointDto and a bboxZoom.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeoPickerConfigDto(
    val countries: List<CountryConfigDto>,
    val minDistanceToLocationChangeKm: Float
) {
    @JsonClass(generateAdapter = true)
    class CountryConfigDto(
        val geoId: Long,
        val bboxCenter: PointDto,
        val bboxZoom: Float
    )
}
