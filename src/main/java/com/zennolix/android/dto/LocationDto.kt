/*
 * geoId and center must be given; name, geoPathArray, slug and region default; countryGeoId is
 * nullable.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocationDto(
  val geoId: Long,
  val name: String = "",
  val center: PointDto,
  val geoPathArray: List<Long> = listOf(),
  val slug: String = "",
  val region: String = "",
  val countryGeoId: Int?
)
