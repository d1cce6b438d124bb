/*
 * Converts Promo.Position.Repeat, an object of three optional integers, to and from JSON with
 * Moshi. One shared Int adapter reads and writes all three numbers, and fromJson accepts the keys
 * in any order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class Promo_Position_RepeatJsonAdapter(moshi: Moshi) :
        JsonAdapter<Promo.Position.Repeat>() {

    /**
     * The position of each name in this table is the index selectName returns, so the order must
     * match the 0, 1 and 2 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "step")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter rather than the primitive int one,
     * and that adapter returns null for a JSON null, which suits the nullable Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "start")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Promo.Position.Repeat {
        reader.beginObject()
        // A key missing from the input leaves its variable null, and a repeated key keeps the last
        // value read, so no field is required.
        var start: Int? = null
        var end: Int? = null
        var step: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = intAdapter.fromJson(reader)
                1 -> end = intAdapter.fromJson(reader)
                2 -> step = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Promo.Position.Repeat(start = start, end = end, step = step)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Promo.Position.Repeat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are handed to the writer in table order, even when a value is null.
        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value_.start)
        writer.name("end")
        intAdapter.toJson(writer, value_.end)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Promo.Position.Repeat" + ")"
    }
}
