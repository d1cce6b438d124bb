/*
 * Reads and writes a LocationDto as a JSON object with seven keys. fromJson decodes each known key
 * and clears a bit of mask0 for each of the four keys whose parameters have defaults. It then
 * calls the constructor directly, or, when some defaulted key was absent, calls a reflectively
 * found constructor that fills those parameters in. geoId and center must be present on either
 * path, while countryGeoId may be null or missing.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geoId", "name",
      "center", "geoPathArray", "slug", "region", "countryGeoId")

  private val geoIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "geoId")

  /**
   * Shared by name, slug and region.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val centerAdapter: JsonAdapter<PointDto> = moshi.adapter(PointDto::class.java, emptySet(), "center")

  /**
   * Uses boxed Long elements because a generic list type cannot hold primitives.
   */
  private val geoPathArrayAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Long::class.javaObjectType), emptySet(), "geoPathArray")

  /**
   * Boxed Int so that countryGeoId can be read and written as null.
   */
  private val countryGeoIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "countryGeoId")

  /**
   * Cached after the first read that lacks a defaulted key; volatile so other threads see the
   * stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LocationDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LocationDto)"

  override fun fromJson(reader: JsonReader): LocationDto {
    reader.beginObject()
    // Every bit starts set; bits 1, 3, 4 and 5 belong to name, geoPathArray, slug and region, and
    // bits 0, 2 and 6 are never cleared.
    var mask0 = -1
    var geoId: Long? = null
    var name: String? = null
    var center: PointDto? = null
    var geoPathArray: List<Long>? = null
    var slug: String? = null
    var region: String? = null
    var countryGeoId: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // No mask bit: geoId has no default, so its absence is caught only when the object is
        // built.
        0 -> geoId = geoIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoId", "geoId", reader)
        1 -> {
          // A JSON null for name throws rather than using the default; only an absent key gets the
          // default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

          // Wipe out the added mask for the absent value
          mask0 = mask0 and 0x2.inv()
        }
        2 -> center = centerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("center", "center", reader)
        3 -> {
          geoPathArray = geoPathArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoPathArray",
              "geoPathArray", reader)

          // Wipe out the added mask for the absent value
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)

          // Wipe out the added mask for the absent value
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)

          // Wipe out the added mask for the absent value
          mask0 = mask0 and 0x20.inv()
        }
        // Accepts null, and an absent key also leaves null because this parameter has no default.
        6 -> countryGeoId = countryGeoIdAdapter.fromJson(reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Every parameter with a default value was present in the JSON
    if (mask0 == 0xffffffc5.toInt()) {
      // The check equals 0xffffffc5 only when -1 has had 0x2, 0x8, 0x10 and 0x20 all cleared, so
      // the casts below are sound; geoId and center are still checked.
      return LocationDto(
        geoId = geoId ?: throw Util.missingProperty("geoId", "geoId", reader),
        name = name as String,
        center = center ?: throw Util.missingProperty("center", "center", reader),
        geoPathArray = geoPathArray as List<Long>,
        slug = slug as String,
        region = region as String,
        countryGeoId = countryGeoId
      )
    } else {
      // Example: JSON with only geoId and center keeps mask0 at -1, so name, geoPathArray, slug
      // and region take their declared defaults and the nulls passed for them are not used.
      val localConstructor: Constructor<LocationDto> = this.constructorRef ?:
          LocationDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, PointDto::class.java, List::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask and a null marker.
      return localConstructor.newInstance(
          geoId ?: throw Util.missingProperty("geoId", "geoId", reader),
          name,
          center ?: throw Util.missingProperty("center", "center", reader),
          geoPathArray,
          slug,
          region,
          countryGeoId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LocationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoId")
    geoIdAdapter.toJson(writer, value_.geoId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("center")
    centerAdapter.toJson(writer, value_.center)
    writer.name("geoPathArray")
    geoPathArrayAdapter.toJson(writer, value_.geoPathArray)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("countryGeoId")
    countryGeoIdAdapter.toJson(writer, value_.countryGeoId)
    writer.endObject()
  }
}
