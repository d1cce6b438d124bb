/*
 * Parcelable location built from a protobuf message, a database row or a DTO, each mapped field by
 * field into the same shape. Equality rests on geoId and name only, so two locations differing
 * just in region, center, slug or path compare equal.
 */
package com.zennolix.android.model.entity

import android.os.Parcelable
import com.zennolix.android.dto.LocationDto
import kotlinx.parcelize.Parcelize
import local.db.LocationDb

@Parcelize
data class Location(
  val geoId: Long,
  val name: String,
  val region: String,
  val center: Point,
  val slug: String,
  val yandexPathArray: List<Long>?,
  val countryGeoId: Int?
) : Parcelable {
  /**
   * Missing protobuf fields fall back to 0, empty strings or Point.zero, and countryGeoId is set
   * to 0 here whatever the message holds.
   */
  constructor(location: com.zennolix.protobuf.content.v3.mobile.Location) : this(
    geoId = location.geoid ?: 0,
    name = location.name ?: "",
    region = location.region ?: "",
    center = location.center?.let { Point(it) } ?: Point.zero,
    slug = location.slug ?: "",
    yandexPathArray = location.yandexPathArray,
    countryGeoId = 0
  )

  constructor(location: LocationDb) : this(
    geoId = location.geoId,
    name = location.name,
    region = location.region,
    center = Point(location.centerLat, location.centerLng),
    slug = location.slug,
    yandexPathArray = location.yandexPathArray,
    countryGeoId = location.countryGeoId
  )

  constructor(location: LocationDto) : this(
    geoId = location.geoId,
    name = location.name,
    region = location.region,
    center = Point(location.center),
    slug = location.slug,
    yandexPathArray = location.geoPathArray,
    countryGeoId = location.countryGeoId
  )

  override fun equals(other: Any?): Boolean =
    this === other || other is Location && geoId == other.geoId && name == other.name

  /**
   * Uses the same two fields as equals; for example geoId 1 and name "a" give 33 * 1 + 97 = 130.
   */
  override fun hashCode(): Int = 33 * geoId.hashCode() + name.hashCode()

  companion object {
    val empty = Location(0, "", "", Point.zero, "", listOf(), 0)
  }
}
