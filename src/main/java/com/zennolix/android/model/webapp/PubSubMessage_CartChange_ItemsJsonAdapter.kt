/*
 * Converts PubSubMessage.CartChange.Items, a pair of lists of DataSyncCartItem and
 * DataSyncCustomCartItem, to and from JSON under the keys items and customItems. fromJson uses a
 * bitmask in which each key found clears a bit. A missing key is left to the constructor's Kotlin
 * default through a cached reflective constructor. toJson always writes both lists.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PubSubMessage_CartChange_ItemsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PubSubMessage.CartChange.Items>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "customItems")

  private val dataSyncCartItemListAdapter: JsonAdapter<List<DataSyncCartItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataSyncCartItem::class.java),
      emptySet(), "items")

  private val dataSyncCustomCartItemListAdapter: JsonAdapter<List<DataSyncCustomCartItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataSyncCustomCartItem::class.java),
      emptySet(), "customItems")

  /**
   * Looked up on the first parse that lacks a key and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<PubSubMessage.CartChange.Items>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PubSubMessage.CartChange.Items"})"

  override fun fromJson(reader: JsonReader): PubSubMessage.CartChange.Items {
    // Bit 1 tracks items and bit 2 tracks customItems. A cleared bit means the value came from the
    // JSON.
    var _mask0 = -1
    var items: List<DataSyncCartItem>? = null
    var customItems: List<DataSyncCustomCartItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The element adapters inside the list adapter parse each entry. Only a null list itself
          // is rejected here.
          items = dataSyncCartItemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
          _mask0 = _mask0 and 1.inv()
        }
        1 -> {
          customItems = dataSyncCustomCartItemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customItems", "customItems", reader)
          _mask0 = _mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both low bits are clear, so both lists were read. JSON holding only items gives -1
    // & ~1 = -2, which falls to the reflective path, and that path supplies the default for
    // customItems.
    if (_mask0 == -4) {
      return PubSubMessage.CartChange.Items(
          items = items as List<DataSyncCartItem>,
          customItems = customItems as List<DataSyncCustomCartItem>
      )
    } else {
      val localConstructor: Constructor<PubSubMessage.CartChange.Items> = this.constructorRef ?:
          PubSubMessage.CartChange.Items::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, whose only role is to set this constructor's
      // signature apart from the others.
      return localConstructor.newInstance(
          items,
          customItems,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PubSubMessage.CartChange.Items?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    dataSyncCartItemListAdapter.toJson(writer, value_.items)
    writer.name("customItems")
    dataSyncCustomCartItemListAdapter.toJson(writer, value_.customItems)
    writer.endObject()
  }
}
