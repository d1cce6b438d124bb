/*
 * Converts PubSubMessage.CartChangeWoC to and from a JSON object with three required keys: update,
 * append and delete. fromJson collects each value through a nested adapter and builds the object
 * only once all three are found. toJson writes the same keys in a fixed order.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PubSubMessage_CartChangeWoCJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PubSubMessage.CartChangeWoC>() {
  private val options: JsonReader.Options = JsonReader.Options.of("update", "append", "delete")

  private val updateItemsAdapter: JsonAdapter<PubSubMessage.CartChange.UpdateItems> =
      moshi.adapter(PubSubMessage.CartChange.UpdateItems::class.java, emptySet(), "update")

  private val itemsAdapter: JsonAdapter<PubSubMessage.CartChange.Items> =
      moshi.adapter(PubSubMessage.CartChange.Items::class.java, emptySet(), "append")

  override fun toString(): String = "GeneratedJsonAdapter(${"PubSubMessage.CartChangeWoC"})"

  /**
   * No key has a default here, so there is no mask or reflective constructor. A missing key fails
   * through missingProperty, and an explicit null fails through unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): PubSubMessage.CartChangeWoC {
    var update: PubSubMessage.CartChange.UpdateItems? = null
    var append: PubSubMessage.CartChange.Items? = null
    var delete: PubSubMessage.CartChange.Items? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> update = updateItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("update", "update", reader)
        1 -> append = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("append", "append", reader)
        2 -> delete = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delete", "delete", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, including nested objects, so
          // extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value. The presence checks run only after endObject, so an
    // incomplete object is fully consumed before the error is thrown.
    return PubSubMessage.CartChangeWoC(
        update = update ?: throw Util.missingProperty("update", "update", reader),
        append = append ?: throw Util.missingProperty("append", "append", reader),
        delete = delete ?: throw Util.missingProperty("delete", "delete", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PubSubMessage.CartChangeWoC?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("update")
    updateItemsAdapter.toJson(writer, value_.update)
    writer.name("append")
    itemsAdapter.toJson(writer, value_.append)
    writer.name("delete")
    itemsAdapter.toJson(writer, value_.delete)
    writer.endObject()
  }
}
