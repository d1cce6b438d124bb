/*
 * Converts CartChange.UpdateItems, which holds a list of UpdateItem and a list of
 * UpdateCustomItem, to and from JSON. Each list element is handled by the adapter Moshi supplies
 * for its type. fromJson rejects an explicit null for either list and records in mask0 which lists
 * appeared. It builds the object directly only when both lists are present, and otherwise uses the
 * Kotlin defaults constructor, found by reflection and cached. toJson writes both lists in order
 * and throws on a null value.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.model.webapp.PubSubMessage.CartChange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubSubMessage_CartChange_UpdateItemsJsonAdapter(moshi: Moshi) : JsonAdapter<CartChange.UpdateItems>() {
    /**
     * Index 0 is items and index 1 is customItems, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "customItems")

    private val itemsAdapter: JsonAdapter<List<CartChange.UpdateItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CartChange.UpdateItem::class.java), emptySet(), "items")

    private val customItemsAdapter: JsonAdapter<List<CartChange.UpdateCustomItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CartChange.UpdateCustomItem::class.java), emptySet(), "customItems")

    @Volatile
    private var constructorRef: Constructor<CartChange.UpdateItems>? = null

    override fun toString(): String = StringBuilder(58).append("GeneratedJsonAdapter(").append("PubSubMessage.CartChange.UpdateItems").append(')').toString()

    override fun fromJson(reader: JsonReader): CartChange.UpdateItems {
        reader.beginObject()
        var items: List<CartChange.UpdateItem>? = null
        var customItems: List<CartChange.UpdateCustomItem>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = itemsAdapter.fromJson(reader)
                    // A null is rejected before the bit is cleared, so a cleared bit always means
                    // that a non-null list was read.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    customItems = customItemsAdapter.fromJson(reader)
                    if (customItems == null) {
                        throw Util.unexpectedNull("customItems", "customItems", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared, so both keys were present and the casts
        // below hold. Example: a payload with only items leaves mask0 at 0xFFFFFFFD, so
        // customItems takes its declared default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return CartChange.UpdateItems(
                    items = items as List<CartChange.UpdateItem>,
                    customItems = customItems as List<CartChange.UpdateCustomItem>
            )
        }

        // Looked up once and reused; the trailing Int and marker parameter are the Kotlin
        // defaults-constructor signature.
        val localConstructor = this.constructorRef ?: CartChange.UpdateItems::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Lists that were not read are passed as null; their mask bits are still set, so the
        // constructor replaces them with defaults, and the final null fills the marker slot.
        return localConstructor.newInstance(items, customItems, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CartChange.UpdateItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.name("customItems")
        customItemsAdapter.toJson(writer, value.customItems)
        writer.endObject()
    }
}
