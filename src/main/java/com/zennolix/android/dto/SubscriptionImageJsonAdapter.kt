/*
 * Reads and writes SubscriptionImage as a JSON object with a single optional filter key, passing
 * the value to Moshi's String adapter.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionImageJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filter")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "filter")

  override fun fromJson(reader: JsonReader): SubscriptionImage {
    var filter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Because filter is nullable, an explicit null and a missing key both give null and
        // nothing is rejected; if the key repeats, its last value is kept.
        0 -> filter = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionImage(
        filter = filter
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter")
    stringAdapter.toJson(writer, value_.filter)
    writer.endObject()
  }

  /**
   * Capacity 39 equals 21 prefix characters, 17 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SubscriptionImage").append(')')
  }
}
