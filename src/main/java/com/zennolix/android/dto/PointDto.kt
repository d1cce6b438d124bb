/*
 * Holds two required Double values, lat and lng, for JSON conversion.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PointDto(val lat: Double, val lng: Double)
