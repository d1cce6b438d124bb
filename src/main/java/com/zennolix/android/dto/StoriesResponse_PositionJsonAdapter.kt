/*
 * Converts StoriesResponse.Position to and from JSON with Moshi. fromJson reads offset, ordernum
 * and screen, clearing one mask bit for each key found. A complete object uses the normal
 * constructor. A partial object uses the reflected default-argument constructor, cached after
 * first use. toJson always writes all three keys in the same order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesResponse_PositionJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesResponse.Position>() {
    /**
     * selectName returns 0, 1 or 2 following this order, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "ordernum", "screen")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "screen")

    @Volatile
    private var constructorRef: Constructor<StoriesResponse.Position>? = null

    override fun fromJson(reader: JsonReader): StoriesResponse.Position? {
        // These zeros are only placeholders; when a key is missing its bit stays set and the
        // constructor default is used instead.
        var offset: Int = 0
        var ordernum: Int = 0
        var screen: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Both ints share one adapter, and a JSON null for either one throws.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ordernum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordernum", "ordernum", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means offset, ordernum and screen were all read.
        return if (mask0 == -8) {
            StoriesResponse.Position(offset = offset, ordernum = ordernum, screen = screen as String)
        } else {
            // Example: {"offset":3,"screen":"home"} gives mask0 = -1 and ~1 and ~4 = -6. Bit 2
            // stays set, so ordernum takes its default 0.
            val localConstructor: Constructor<StoriesResponse.Position> =
                this.constructorRef ?: StoriesResponse.Position::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(offset, ordernum, screen, mask0, null)
        }
    }

    /**
     * A null object is refused; the three keys are always written.
     */
    override fun toJson(writer: JsonWriter, value_: StoriesResponse.Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)

        writer.name("ordernum")
        intAdapter.toJson(writer, value_.ordernum)

        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoriesResponse.Position)"
    }

}
