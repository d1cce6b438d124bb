/*
 * Reads and writes MosaicShopsShadowParams as a JSON object whose single key, elevation, may be
 * absent or null. Unknown keys are skipped while reading, and no presence check is made, so an
 * empty object still decodes.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MosaicShopsShadowParamsJsonAdapter(moshi: Moshi) :
  JsonAdapter<MosaicShopsShadowParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("elevation")

  /**
   * The boxed Integer type lets this adapter return null, which an adapter for primitive int could
   * not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "elevation")

  override fun fromJson(reader: JsonReader): MosaicShopsShadowParams {
    var elevation: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null or missing check here, so both {} and {"elevation":null} give a null
        // elevation.
        0 -> elevation = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MosaicShopsShadowParams(
        elevation = elevation
    )
  }

  override fun toJson(writer: JsonWriter, value: MosaicShopsShadowParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elevation")
    // A null elevation is handed to the writer as a null value. The writer's serializeNulls
    // setting decides whether the key appears in the output.
    nullableIntAdapter.toJson(writer, value.elevation)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("MosaicShopsShadowParams").append(')')
  }
}
