/*
 * Reads and writes ShareobDataDto as a JSON object with the keys "items" and "customItems", and
 * hands each list to a Moshi list adapter for its element type. fromJson collects both lists while
 * skipping unknown keys, and calls the constructor only after the object ends, so both keys must
 * be present. toJson writes them in the same order.
 */
package com.zennolix.android.dto

import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ShareobDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShareobDataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "customItems")

  private val itemsAdapter: JsonAdapter<List<DataSyncCartItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      DataSyncCartItem::class.java), emptySet(), "items")

  private val customItemsAdapter: JsonAdapter<List<DataSyncCustomCartItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      DataSyncCustomCartItem::class.java), emptySet(), "customItems")

  override fun fromJson(reader: JsonReader): ShareobDataDto {
    var items: List<DataSyncCartItem>? = null
    var customItems: List<DataSyncCustomCartItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either key throws at once. An empty array is accepted and yields an
        // empty list, and a repeated key keeps its last value.
        0 -> items = itemsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("items", "items", reader)
        1 -> customItems = customItemsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("customItems", "customItems",
                reader)
      }
    }
    reader.endObject()
    // A key that is absent from the object throws missingProperty here, which is distinct from the
    // unexpectedNull thrown for an explicit null.
    return ShareobDataDto(
            items ?: throw Util.missingProperty("items", "items", reader),
            customItems ?: throw Util.missingProperty("customItems", "customItems", reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: ShareobDataDto?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, dto.items)
    writer.name("customItems")
    customItemsAdapter.toJson(writer, dto.customItems)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(36)
    stringBuilder.append("GeneratedJsonAdapter(").append("ShareobDataDto").append(')')
    return stringBuilder.toString()
  }
}
