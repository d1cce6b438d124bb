/*
 * Reads and writes FavoriteHandler.Params as a JSON object with "type" and "params" keys, handing
 * each value to a Moshi adapter fetched once in init. Reading accepts keys in any order, skips
 * unknown ones, and fails with JsonDataException when either key is missing or null. Writing
 * rejects a null Params and emits both keys.
 */
package com.zennolix.android.model.webapp.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteHandler_ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteHandler.Params>() {
  /**
   * selectName returns a key's index in this list, so the 0 and 1 branches in fromJson must follow
   * this order.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("type", "params")
  private val typeAdapter: JsonAdapter<com.zennolix.android.model.webapp.handler.FavoriteHandler.Params.Kind?>
  private val paramsAdapter: JsonAdapter<com.zennolix.android.model.webapp.handler.FavoriteHandler.Params.TypeParams>
  override fun fromJson(reader: JsonReader): com.zennolix.android.model.webapp.handler.FavoriteHandler.Params {
    var type: FavoriteHandler.Params.Kind? = null
    var params: FavoriteHandler.Params.TypeParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> type =
          typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> params =
          paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
              reader)
        -1 -> {
          // For {"type":"shop","params":{...},"x":1}, both the name and the value of x are skipped
          // and parsing continues.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject, so each key may appear anywhere in the object.
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    if (params == null) {
      throw Util.missingProperty("params", "params", reader)
    }
    return com.zennolix.android.model.webapp.handler.FavoriteHandler.Params(
        type = type,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: com.zennolix.android.model.webapp.handler.FavoriteHandler.Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the appended text's length: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FavoriteHandler.Params").append(')') }

  init {
    val typeAdapter = moshi.adapter<FavoriteHandler.Params.Kind?>(FavoriteHandler.Params.Kind::class.java, emptySet(), "type")

    this.typeAdapter = typeAdapter
    val paramsAdapter = moshi.adapter<FavoriteHandler.Params.TypeParams>(FavoriteHandler.Params.TypeParams::class.java, emptySet(), "params")

    this.paramsAdapter = paramsAdapter
  }
}
