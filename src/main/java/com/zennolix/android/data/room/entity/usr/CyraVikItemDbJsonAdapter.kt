/*
 * Converts CyraVikItemDb to and from a JSON object with five string properties using Moshi.
 * fromJson reads names in any order, matches them against options by index, skips unknown ones,
 * and fails on a null value or on any property still missing when the object ends. toJson writes
 * all five in declaration order and rejects a null object.
 */
package com.zennolix.android.data.room.entity.usr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikItemDbJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikItemDb>() {
  /**
   * These positions are the branch numbers in the when inside fromJson, so reordering this list
   * means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recordId", "listId", "entityId",
      "entityType", "attrs")

  /**
   * A single String adapter is shared by all five fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordId")

  override fun fromJson(reader: JsonReader): CyraVikItemDb {
    var recordId: String? = null
    var listId: String? = null
    var entityId: String? = null
    var entityType: String? = null
    var attrs: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including a nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
        // An explicit JSON null throws here at once, while a name that never appears is caught
        // only after endObject below.
        0 -> recordId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("recordId", "recordId", reader)
        1 -> listId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("listId", "listId", reader)
        2 -> entityId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entityId", "entityId", reader)
        3 -> entityType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("entityType", "entityType", reader)
        4 -> attrs = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attrs", "attrs", reader)
      }
    }
    reader.endObject()
    // For example, {"recordId":"a","listId":"b"} throws missingProperty for entityId, the first
    // absent property checked in this argument order.
    return CyraVikItemDb(
        recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
        listId = listId ?: throw Util.missingProperty("listId", "listId", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
        attrs = attrs ?: throw Util.missingProperty("attrs", "attrs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CyraVikItemDb?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recordId")
    stringAdapter.toJson(writer, value_.recordId)
    writer.name("listId")
    stringAdapter.toJson(writer, value_.listId)
    writer.name("entityId")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("entityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("attrs")
    stringAdapter.toJson(writer, value_.attrs)
    writer.endObject()
  }

  /**
   * 35 = "GeneratedJsonAdapter(" (21) + "CyraVikItemDb" (13) + ")" (1).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CyraVikItemDb").append(')')
  }
}
