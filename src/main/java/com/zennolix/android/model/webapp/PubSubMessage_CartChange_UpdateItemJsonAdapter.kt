/*
 * Converts cart update items between JSON and CartChange.UpdateItem through Moshi. fromJson reads
 * each known key into a local variable, picking the variable by the key's index in options, and
 * records in mask0 which optional fields appeared; toJson writes all six fields in a fixed order
 * through the same sub-adapters. When all five optional fields are present, the Kotlin constructor
 * is called directly. Otherwise the Kotlin defaults constructor is looked up by reflection once,
 * cached in constructorRef, and given mask0 so that absent fields take their declared defaults.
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

class PubSubMessage_CartChange_UpdateItemJsonAdapter(moshi: Moshi) : JsonAdapter<CartChange.UpdateItem>() {
    /**
     * Each name's position here selects a branch in the when of fromJson, so reordering these
     * names would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("metaUuid", "count", "checked", "uuids", "shopUuids", "oneOfElementAddedFromRetailer")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "metaUuid")

    /**
     * Boxed Int type, so a JSON null yields null instead of failing, matching the nullable count
     * property.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "checked")

    /**
     * One adapter serves both uuids and shopUuids, since they share the List<String> type.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "uuids")

    /**
     * Cached reflective constructor; Volatile makes a value stored by one thread visible to
     * others, and concurrent first calls at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CartChange.UpdateItem>? = null

    override fun toString(): String = StringBuilder(57).append("GeneratedJsonAdapter(").append("PubSubMessage.CartChange.UpdateItem").append(')').toString()

    override fun fromJson(reader: JsonReader): CartChange.UpdateItem {
        reader.beginObject()
        var count: Int? = null
        var checked: Boolean? = null
        var uuids: List<String>? = null
        var metaUuid: String? = null
        var oneOfElementAddedFromRetailer: Boolean? = null
        var shopUuids: List<String>? = null
        // Starts with all bits set; each optional field that is found clears its bit, using bit i
        // for constructor parameter i, so bit 0 (metaUuid) is never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for metaUuid fails here, while a missing metaUuid key
                // fails only after the loop.
                0 -> metaUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metaUuid", "metaUuid", reader)
                1 -> {
                    count = intAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // passed to the constructor instead of the default.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    checked = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    uuids = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    shopUuids = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    oneOfElementAddedFromRetailer = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC1 has every bit set except bits 1 through 5, meaning all five optional fields
        // appeared. Example: a message with only metaUuid and count leaves mask0 at 0xFFFFFFFD,
        // which does not match, so parsing takes the reflective path below.
        if (mask0 == 0xFFFFFFC1.toInt()) {
            return CartChange.UpdateItem(
                    metaUuid = metaUuid ?: throw Util.missingProperty("metaUuid", "metaUuid", reader),
                    count = count,
                    checked = checked,
                    uuids = uuids,
                    shopUuids = shopUuids,
                    oneOfElementAddedFromRetailer = oneOfElementAddedFromRetailer
            )
        }
        // This constructor takes the six values, then an Int mask in which a set bit makes Kotlin
        // use that parameter's declared default, and then a marker argument.
        val localConstructor = this.constructorRef ?: CartChange.UpdateItem::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        val arrayOfObject = arrayOfNulls<Any?>(8)
        // metaUuid is checked here too because mask0 does not track it, so this path must reject a
        // missing key on its own.
        arrayOfObject[0] = metaUuid ?: throw Util.missingProperty("metaUuid", "metaUuid", reader)
        arrayOfObject[1] = count
        arrayOfObject[2] = checked
        arrayOfObject[3] = uuids
        arrayOfObject[4] = shopUuids
        arrayOfObject[5] = oneOfElementAddedFromRetailer
        arrayOfObject[6] = mask0
        // Slot for the marker parameter, always passed as null.
        arrayOfObject[7] = null
        return localConstructor.newInstance(*arrayOfObject)
    }

    override fun toJson(writer: JsonWriter, value: CartChange.UpdateItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metaUuid")
        this.stringAdapter.toJson(writer, value.metaUuid)
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("checked")
        this.booleanAdapter.toJson(writer, value.checked)
        writer.name("uuids")
        this.stringListAdapter.toJson(writer, value.uuids)
        writer.name("shopUuids")
        this.stringListAdapter.toJson(writer, value.shopUuids)
        writer.name("oneOfElementAddedFromRetailer")
        this.booleanAdapter.toJson(writer, value.oneOfElementAddedFromRetailer)
        writer.endObject()
    }
}
