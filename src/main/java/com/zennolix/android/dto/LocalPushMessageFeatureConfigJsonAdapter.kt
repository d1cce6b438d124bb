/*
 * Reads and writes a LocalPushMessageFeatureConfig as a JSON object with four required keys.
 * fromJson collects each value into a nullable local, skips unknown keys, and after the object
 * closes builds the config with its plain constructor, throwing if any key was absent. toJson
 * writes the same four keys in a fixed order and rejects a null value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocalPushMessageFeatureConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalPushMessageFeatureConfig>() {
  /**
   * selectName indexes map to the branches 0 to 3 in fromJson, so this order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body",
      "identifier", "timeInterval")

  /**
   * Shared by title, body and identifier.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val timeIntervalAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "timeInterval")

  override fun toString(): String = "GeneratedJsonAdapter(LocalPushMessageFeatureConfig)"

  override fun fromJson(reader: JsonReader): LocalPushMessageFeatureConfig {
    reader.beginObject()
    var title: String? = null
    var body: String? = null
    var identifier: String? = null
    var timeInterval: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null throws unexpectedNull here, which differs from an absent key; an absent key
        // throws missingProperty when the object is built.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        2 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier",
            reader)
        3 -> timeInterval = timeIntervalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeInterval",
            "timeInterval", reader)
      }
    }
    reader.endObject()
    // No field has a default, so there is no mask or reflective path, and each absent key fails
    // the read.
    return LocalPushMessageFeatureConfig(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        timeInterval = timeInterval ?: throw Util.missingProperty("timeInterval", "timeInterval", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LocalPushMessageFeatureConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("timeInterval")
    timeIntervalAdapter.toJson(writer, value_.timeInterval)
    writer.endObject()
  }
}
