/*
 * Converts one custom-item update, PubSubMessage.CartChange.UpdateCustomItem, to and from JSON.
 * uuid is required, while name and checked are optional. fromJson records in a bitmask which
 * optional keys were present, then calls either the direct constructor or a cached
 * default-argument constructor. toJson writes all three keys.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PubSubMessage_CartChange_UpdateCustomItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PubSubMessage.CartChange.UpdateCustomItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "checked")

  private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * Unlike uuid, name and checked use nullable adapters because JSON null is an accepted value for
   * them.
   */
  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val checkedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "checked")

  @Volatile
  private var constructorRef: Constructor<PubSubMessage.CartChange.UpdateCustomItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PubSubMessage.CartChange.UpdateCustomItem"})"

  override fun fromJson(reader: JsonReader): PubSubMessage.CartChange.UpdateCustomItem {
    // uuid never touches the mask because it has no default. name clears the bit worth 2 and
    // checked clears the bit worth 4, so bit 1 stays set in every outcome.
    var _mask0 = -1
    var uuid: String? = null
    var name: String? = null
    var checked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uuid = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        }
        1 -> {
          // The bit is cleared even when the value read is null, so an explicit null overrides the
          // default while an absent key keeps it.
          _mask0 = _mask0 and 2.inv()
          name = nameAdapter.fromJson(reader)
        }
        2 -> {
          _mask0 = _mask0 and 4.inv()
          checked = checkedAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with the bits worth 2 and 4 cleared, meaning both optional keys appeared. JSON
    // holding only checked leaves -5, and the reflective path then defaults name.
    if (_mask0 == -7) {
      return PubSubMessage.CartChange.UpdateCustomItem(
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name = name,
          checked = checked
      )
    } else {
      val localConstructor: Constructor<PubSubMessage.CartChange.UpdateCustomItem> =
          this.constructorRef ?: PubSubMessage.CartChange.UpdateCustomItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name,
          checked,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PubSubMessage.CartChange.UpdateCustomItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    uuidAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("checked")
    checkedAdapter.toJson(writer, value_.checked)
    writer.endObject()
  }
}
