/*
 * Converts VitalEndpointsDto.Endpoint to and from JSON. url is required, while ipv4 may be null or
 * absent. Endpoint has no default values, so this adapter needs no mask or reflection and calls
 * the constructor directly once the object is read.
 */
package com.zennolix.android.dto

import com.zennolix.android.dto.VitalEndpointsDto.Endpoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VitalEndpointsDto_EndpointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Endpoint>() {
  private val options: Options = Options.of("url", "ipv4")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "ipv4")

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("VitalEndpointsDto.Endpoint").append(')')
  }

  override fun fromJson(reader: JsonReader): Endpoint {
    var url: String? = null
    var ipv4: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null url throws at once; a missing url is caught after the loop.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        // ipv4 accepts JSON null, and a missing key also leaves it null.
        1 -> ipv4 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing url throws missingProperty, so an Endpoint is never built without one.
    return Endpoint(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        ipv4 = ipv4
    )
  }

  override fun toJson(writer: JsonWriter, endpoint: Endpoint?) {
    if (endpoint == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, endpoint.url)
    writer.name("ipv4")
    // ipv4 goes through the nullable adapter, so a null value is passed to the writer instead of
    // being rejected.
    nullableStringAdapter.toJson(writer, endpoint.ipv4)
    writer.endObject()
  }
}
