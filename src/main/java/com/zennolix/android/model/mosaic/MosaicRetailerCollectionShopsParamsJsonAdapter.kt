/*
 * Reads and writes MosaicRetailerCollectionShopsParams as a JSON object with one string key, slug.
 * fromJson walks every key, keeps slug, skips any other key, and fails if slug never appeared.
 * toJson writes the object back with only that key.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MosaicRetailerCollectionShopsParamsJsonAdapter(moshi: Moshi) :
  JsonAdapter<MosaicRetailerCollectionShopsParams>() {
  /**
   * selectName returns 0 for slug and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  override fun fromJson(reader: JsonReader): MosaicRetailerCollectionShopsParams {
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for slug throws at once instead of being stored. A repeated slug key keeps
        // its last value.
        0 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key can only be known after the whole object is read, so this check comes after
    // endObject.
    return MosaicRetailerCollectionShopsParams(
        slug = slug ?: throw missingProperty("slug", "slug", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MosaicRetailerCollectionShopsParams?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("MosaicRetailerCollectionShopsParams").append(')')
  }
}
