/*
 * Reads and writes MosaicRetailerTypeShopsParams as a JSON object with one string key, uuid.
 * fromJson walks every key, keeps uuid, skips any other key, and fails if uuid never appeared.
 * toJson writes the object back with only that key.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MosaicRetailerTypeShopsParamsJsonAdapter(moshi: Moshi) :
  JsonAdapter<MosaicRetailerTypeShopsParams>() {
  /**
   * selectName returns 0 for uuid and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  override fun fromJson(reader: JsonReader): MosaicRetailerTypeShopsParams {
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for uuid throws at once. A repeated uuid key overwrites the earlier value.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so an object with no uuid key fails here rather than inside the
    // loop.
    return MosaicRetailerTypeShopsParams(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MosaicRetailerTypeShopsParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("MosaicRetailerTypeShopsParams").append(')')
  }
}
