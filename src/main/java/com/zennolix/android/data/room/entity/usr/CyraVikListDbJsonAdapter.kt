/*
 * Reads and writes CyraVikListDb as a JSON object of three strings through Moshi. fromJson accepts
 * names in any order, ignores unknown ones, and throws when a known property is null or absent.
 * toJson emits recordId, attrs and name in that order and rejects a null object.
 */
package com.zennolix.android.data.room.entity.usr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikListDbJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikListDb>() {
  /**
   * The position in this list picks the when branch: recordId is 0, attrs is 1 and name is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recordId", "attrs", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordId")

  override fun fromJson(reader: JsonReader): CyraVikListDb {
    var recordId: String? = null
    var attrs: String? = null
    var name: String? = null
    reader.beginObject()
    // A repeated name is not rejected; the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> recordId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recordId", "recordId", reader)
        1 -> attrs = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attrs", "attrs", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
      }
    }
    reader.endObject()
    // For example, {"recordId":"r","name":"n","extra":1} skips extra and then throws
    // missingProperty for attrs.
    return CyraVikListDb(
        recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
        attrs = attrs ?: throw Util.missingProperty("attrs", "attrs", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Each property goes through the shared String adapter, so the output has the same shape that
   * fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value_: CyraVikListDb?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value_.recordId)
    writer.name("attrs")
    stringAdapter.toJson(writer, value_.attrs)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * 35 = 21 for "GeneratedJsonAdapter(", 13 for "CyraVikListDb", 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CyraVikListDb").append(')')
  }
}
