/*
 * Converts a cart change message between JSON and PubSubMessage.CartChange. The message has five
 * keys: two string lists and three nested item objects. fromJson reads the keys in any order and
 * passes each value to a nested adapter. It records in a bitmask which keys appeared. If all five
 * appeared it calls the constructor directly; otherwise a reflective default-argument constructor
 * fills in the missing ones. toJson writes all five keys in a fixed order.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubSubMessage_CartChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubSubMessage.CartChange>() {
    /**
     * The order of names here fixes the indexes that selectName returns, so reordering them means
     * changing the when branches in fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("add", "remove", "update", "append",
            "delete")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "add")

    private val updateItemsAdapter: JsonAdapter<PubSubMessage.CartChange.UpdateItems> =
            moshi.adapter(PubSubMessage.CartChange.UpdateItems::class.java, emptySet(), "update")

    private val itemsAdapter: JsonAdapter<PubSubMessage.CartChange.Items> =
            moshi.adapter(PubSubMessage.CartChange.Items::class.java, emptySet(), "append")

    @Volatile
    private var constructorRef: Constructor<PubSubMessage.CartChange>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"PubSubMessage.CartChange"})"

    override fun fromJson(reader: JsonReader): PubSubMessage.CartChange {
        // Starts with every bit set, and each key found clears its own bit (add 1, remove 2,
        // update 4, append 8, delete 16). A bit still set tells the default-argument constructor
        // to use the Kotlin default for that parameter.
        var _mask0 = -1
        var add: List<String>? = null
        var remove: List<String>? = null
        var update: PubSubMessage.CartChange.UpdateItems? = null
        var append: PubSubMessage.CartChange.Items? = null
        var delete: PubSubMessage.CartChange.Items? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected rather than defaulted, and a repeated key
                    // overwrites the earlier value.
                    add = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("add", "add", reader)
                    _mask0 = _mask0 and 1.inv()
                }
                1 -> {
                    remove = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remove", "remove", reader)
                    _mask0 = _mask0 and 2.inv()
                }
                2 -> {
                    update = updateItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("update", "update", reader)
                    _mask0 = _mask0 and 4.inv()
                }
                3 -> {
                    append = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("append", "append", reader)
                    _mask0 = _mask0 and 8.inv()
                }
                4 -> {
                    delete = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delete", "delete", reader)
                    _mask0 = _mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every key was read and the casts below
        // cannot fail. For example, JSON without delete leaves -1 & ~15 = -16 and takes the else
        // branch.
        if (_mask0 == -32) {
            return PubSubMessage.CartChange(
                    add = add as List<String>,
                    remove = remove as List<String>,
                    update = update as PubSubMessage.CartChange.UpdateItems,
                    append = append as PubSubMessage.CartChange.Items,
                    delete = delete as PubSubMessage.CartChange.Items
            )
        } else {
            // Kotlin's synthetic default-argument constructor takes the five values, the mask and
            // a trailing marker passed as null. Locals never read are passed as null and replaced
            // by defaults because their bits are still set.
            val localConstructor = this.constructorRef ?:
                    PubSubMessage.CartChange::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    PubSubMessage.CartChange.UpdateItems::class.java, PubSubMessage.CartChange.Items::class.java,
                    PubSubMessage.CartChange.Items::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    add,
                    remove,
                    update,
                    append,
                    delete,
                    _mask0,
                    null)
        }
    }

    /**
     * Writes every property unconditionally, so the output always holds add, remove, update,
     * append and delete in that order.
     */
    override fun toJson(writer: JsonWriter, value_: PubSubMessage.CartChange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        stringListAdapter.toJson(writer, value_.add)
        writer.name("remove")
        stringListAdapter.toJson(writer, value_.remove)
        writer.name("update")
        updateItemsAdapter.toJson(writer, value_.update)
        writer.name("append")
        itemsAdapter.toJson(writer, value_.append)
        writer.name("delete")
        itemsAdapter.toJson(writer, value_.delete)
        writer.endObject()
    }
}
