/*
 * Converts SearchRetailerType objects to and from JSON objects for Moshi, using the adapters that
 * the given Moshi instance supplies for each property type. fromJson accepts the keys in any
 * order, skips unknown keys, rejects JSON nulls and records in a bit mask which properties were
 * present. When every key is present, it calls the constructor directly. Otherwise it finds the
 * default-argument constructor by reflection, caches it and passes the mask to it. toJson writes
 * all five keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchRetailerTypeJsonAdapter(moshi: Moshi) : JsonAdapter<SearchRetailerType>() {

    /**
     * selectName returns a key's index in this list, or -1 for any other key. This order therefore
     * fixes both the when branches and each property's mask bit, from uuid at bit 0 to
     * compilationsOrder at bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "isActive",
        "ordernum",
        "compilationsOrder"
    )

    /**
     * The same string adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isActive")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "ordernum")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "compilationsOrder")

    @Volatile
    private var cachedConstructor: Constructor<SearchRetailerType>? = null

    override fun fromJson(reader: JsonReader): SearchRetailerType {
        var uuid: String? = null
        var name: String? = null
        // The primitive slots start at non-null placeholders because the reflective constructor
        // cannot unbox null into a boolean or long parameter. The mask, not these values, decides
        // which defaults apply.
        var isActive: Boolean? = false
        var ordernum: Long? = 0L
        var compilationsOrder: List<String>? = null
        reader.beginObject()
        // The mask starts with all 32 bits set, and each key read clears its bit. A repeated key
        // is read again and its last value is kept.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to a default.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                        "uuid", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                        "isActive", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    ordernum = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordernum",
                        "ordernum", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    compilationsOrder = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("compilationsOrder", "compilationsOrder", reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All five property bits cleared: every value was read, so no defaults are needed
        if (mask == 0xffffffe0.toInt()) {
            return SearchRetailerType(uuid as String, name as String, isActive!!, ordernum!!,
                compilationsOrder as List<String>)
        } else {
            // For example, JSON without isActive leaves only bit 2 set among the low five bits, so
            // mask is 0xffffffe4. The constructor receives that mask and a null marker and applies
            // isActive's declared default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchRetailerType> =
                this.cachedConstructor ?: SearchRetailerType::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            return localConstructor.newInstance(uuid, name, isActive, ordernum, compilationsOrder, mask,
                null)
        }
    }

    /**
     * Writes all five keys in options order. A null value throws, so nullable use needs
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchRetailerType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("ordernum")
        longAdapter.toJson(writer, value_.ordernum)
        writer.name("compilationsOrder")
        listOfStringAdapter.toJson(writer, value_.compilationsOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SearchRetailerType").append(')')
    }
}
