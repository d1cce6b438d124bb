/*
 * Reads and writes Counters as a JSON object with a string list and two long delays. fromJson
 * tracks the keys it read in mask0. It builds the object directly when all three appear, otherwise
 * through the cached reflective constructor that applies the defaults. toJson writes all three
 * keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountersJsonAdapter(moshi: Moshi) : JsonAdapter<Counters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("view", "bannerViewDelay", "slotViewDelay")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "view")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "bannerViewDelay")
    @Volatile
    private var constructorRef: Constructor<Counters>? = null
    override fun fromJson(reader: JsonReader): Counters {
        var view: List<String>? = null
        // The delays start at 0L, not null, because the reflective call passes them to primitive
        // long parameters. The constructor swaps them for defaults while their bits remain set.
        var bannerViewDelay: Long? = 0L
        var slotViewDelay: Long? = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for view throws rather than falling back to the empty-list
                    // default.
                    view = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "view", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    bannerViewDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerViewDelay",
                        "bannerViewDelay", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    slotViewDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotViewDelay",
                        "slotViewDelay", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has only the low three bits cleared, so all keys were read. If only view is
        // present, mask0 is 0xfffffffe and both delays take their 0L defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Counters(
                view = view as List<String>,
                bannerViewDelay = bannerViewDelay as Long,
                slotViewDelay = slotViewDelay as Long
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Counters> = this.constructorRef ?:
                Counters::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the declared parameter order, then the mask and a null marker. A
            // view left null is replaced by the default list because its bit is still set.
            return localConstructor.newInstance(
                view,
                bannerViewDelay,
                slotViewDelay,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Counters?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("view")
        listOfStringAdapter.toJson(writer, value_.view)
        writer.name("bannerViewDelay")
        longAdapter.toJson(writer, value_.bannerViewDelay)
        writer.name("slotViewDelay")
        longAdapter.toJson(writer, value_.slotViewDelay)
        writer.endObject()
    }

    /**
     * The capacity 30 equals the length of the returned label.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Counters").append(')')
    }
}
