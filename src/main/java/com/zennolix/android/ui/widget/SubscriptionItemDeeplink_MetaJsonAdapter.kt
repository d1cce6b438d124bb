/*
 * Converts SubscriptionItemDeeplink.Meta to and from a JSON object with one required string key,
 * headerTitle, using Moshi's String adapter. fromJson accepts keys in any order, skips unknown
 * ones, and throws if headerTitle is null or absent. toJson writes it back under the same name.
 */
package com.zennolix.android.ui.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionItemDeeplink_MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionItemDeeplink.Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("headerTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headerTitle")

  /**
   * The capacity of 51 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 29
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SubscriptionItemDeeplink.Meta").append(')')
      }

  override fun fromJson(reader: JsonReader): SubscriptionItemDeeplink.Meta {
    var headerTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If headerTitle appears more than once, each occurrence overwrites the previous value, so
        // the last one wins.
        0 -> headerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerTitle",
            "headerTitle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionItemDeeplink.Meta(
        headerTitle = headerTitle ?: throw Util.missingProperty("headerTitle", "headerTitle",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionItemDeeplink.Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headerTitle")
    stringAdapter.toJson(writer, value.headerTitle)
    writer.endObject()
  }
}
