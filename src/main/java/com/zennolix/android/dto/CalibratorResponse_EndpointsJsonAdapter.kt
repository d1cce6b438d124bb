/*
 * Reads and writes CalibratorResponse.Endpoints, where name is required and params and urls may be
 * absent or null. It needs no bit mask or reflection: a missing optional map stays null and is
 * passed straight to the constructor.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CalibratorResponse_EndpointsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.Endpoints>() {
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CalibratorResponse.Endpoints").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("name", "params", "urls")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The values are typed Any, so params accepts any JSON value under each key without a fixed
   * shape.
   */
  private val paramsAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "params")

  private val urlsAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "urls")

  override fun fromJson(reader: JsonReader): CalibratorResponse.Endpoints {
    var name: String? = null
    var params: Map<String, Any>? = null
    var urls: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for name throws here, while an absent name is caught only after the
        // loop, by missingProperty.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // Null results are kept, so "params": null and a missing params key produce the same
        // value.
        1 -> params = paramsAdapter.fromJson(reader)
        2 -> urls = urlsAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty throws when name never appeared, naming both the property and the reader's
    // path.
    return CalibratorResponse.Endpoints(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        params = params,
        urls = urls
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.Endpoints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.name("urls")
    urlsAdapter.toJson(writer, value_.urls)
    writer.endObject()
  }
}
