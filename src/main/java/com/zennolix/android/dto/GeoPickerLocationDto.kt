/*
 * Holds a picked location: ids, names, a center point and a path of ancestor ids, plus an optional
 * bounding-box center and zoom that default to null. Equality, hashing and text form are written
 * out by hand and cover all nine properties.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeoPickerLocationDto(
    val geoId: Long,
    val name: String,
    val center: PointDto,
    val geoPathArray: List<Long>,
    val slug: String,
    val region: String,
    val countryGeoId: Int,
    val bboxCenter: PointDto? = null,
    val bboxZoom: Float? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPickerLocationDto) return false
        // Casting bboxZoom to Any? makes the comparison use Float.equals, so NaN equals NaN and
        // 0.0f differs from -0.0f, which keeps equals consistent with hashCode.
        return geoId == other.geoId && name == other.name && center == other.center &&
                geoPathArray == other.geoPathArray && slug == other.slug &&
                region == other.region && countryGeoId == other.countryGeoId &&
                bboxCenter == other.bboxCenter && (bboxZoom as Any?) == other.bboxZoom
    }

    override fun hashCode(): Int {
        // Each property is folded in with a multiplier of 31 in declaration order; the nullable
        // fields contribute 0 when null.
        val step1 = 31 * (31 * geoId.hashCode() + name.hashCode()) + center.hashCode()
        val step2 = 31 * (31 * (31 * step1 + geoPathArray.hashCode()) + slug.hashCode()) +
                region.hashCode()
        // countryGeoId is an Int, so it is added directly without calling hashCode.
        return 31 * (31 * (31 * step2 + countryGeoId) + (bboxCenter?.hashCode() ?: 0)) +
                (bboxZoom?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "GeoPickerLocationDto(" +
                "geoId=$geoId" +
                ", name=$name" +
                ", center=$center" +
                ", geoPathArray=$geoPathArray" +
                ", slug=$slug" +
                ", region=$region" +
                ", countryGeoId=$countryGeoId" +
                ", bboxCenter=$bboxCenter" +
                ", bboxZoom=$bboxZoom" +
                ")"
}
