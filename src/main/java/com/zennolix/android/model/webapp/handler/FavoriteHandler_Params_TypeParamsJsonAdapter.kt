/*
 * Reads and writes FavoriteHandler.Params.TypeParams as a JSON object whose retailerUuid must be a
 * non-null string and whose shopUuid may be missing, null or a string. Both are read through Moshi
 * string adapters fetched in init. Only the JSON shape is checked here; whether the strings are
 * valid ids is decided later by parseParams.
 */
package com.zennolix.android.model.webapp.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteHandler_Params_TypeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteHandler.Params.TypeParams>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("retailerUuid", "shopUuid")
  private val retailerUuidAdapter: JsonAdapter<kotlin.String>
  private val shopUuidAdapter: JsonAdapter<kotlin.String?>
  override fun fromJson(reader: JsonReader): com.zennolix.android.model.webapp.handler.FavoriteHandler.Params.TypeParams {
    var retailerUuid: String? = null
    var shopUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> retailerUuid =
          retailerUuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailerUuid", "retailerUuid", reader)
        // An explicit null and an absent key both leave shopUuid null; for example,
        // {"retailerUuid":"r"} yields shopUuid = null.
        1 -> shopUuid = shopUuidAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing retailerUuid fails here, while an explicit null already failed earlier through
    // unexpectedNull.
    if (retailerUuid == null) {
      throw Util.missingProperty("retailerUuid", "retailerUuid", reader)
    }
    return com.zennolix.android.model.webapp.handler.FavoriteHandler.Params.TypeParams(
        retailerUuid = retailerUuid,
        shopUuid = shopUuid
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: com.zennolix.android.model.webapp.handler.FavoriteHandler.Params.TypeParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retailerUuid")
    retailerUuidAdapter.toJson(writer, value_.retailerUuid)
    // When the writer does not serialize nulls, which is Moshi's default, a null shopUuid drops
    // this key, so retailer entries from listFavorites carry only retailerUuid.
    writer.name("shopUuid")
    shopUuidAdapter.toJson(writer, value_.shopUuid)
    writer.endObject()
  }

  /**
   * The capacity of 55 is the appended text's length: 21 + 33 + 1 characters.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FavoriteHandler.Params.TypeParams").append(')') }

  init {
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "retailerUuid")
    this.retailerUuidAdapter = stringAdapter
    val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "shopUuid")
    this.shopUuidAdapter = nullableStringAdapter
  }
}
