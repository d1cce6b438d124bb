/*
 * Converts AbtConfig to and from a JSON object with one required key, sources, and hands each list
 * element to the AbtSource adapter it gets from the Moshi instance.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AbtConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AbtConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sources")

  private val sourcesAdapter: JsonAdapter<List<AbtConfig.AbtSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AbtConfig.AbtSource::class.java), emptySet(), "sources")

  /**
   * Capacity 31 matches the output length: 21 characters of prefix, 9 of the class name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AbtConfig").append(')') }

  public override fun fromJson(reader: JsonReader): AbtConfig {
    var sources: List<AbtConfig.AbtSource>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "sources". An explicit null throws, and if the key repeats, the last value is
        // kept.
        0 -> sources = sourcesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources", "sources",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON object without sources fails here instead of yielding an empty list.
    return AbtConfig(
        sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AbtConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sources")
    sourcesAdapter.toJson(writer, value_.sources)
    writer.endObject()
  }
}
