/*
 * Moshi JSON adapter for Shop.OpenHours.Interval. fromJson reads an object whose "from" and "to"
 * strings are both required, and toJson writes them back in that order. Both directions share one
 * String adapter taken from the given Moshi instance.
 */
package com.zennolix.android.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Shop_OpenHours_IntervalJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Shop.OpenHours.Interval>() {

    /**
     * Index order here maps to the when branches below: 0 is from and 1 is to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("from", "to")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

    override fun fromJson(reader: JsonReader): Shop.OpenHours.Interval {
        reader.beginObject()

        var from: String? = null
        var to: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field fails at once, before the object is
                // closed.
                0 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key that never appeared fails here, while a repeated key keeps its last value.
        return Shop.OpenHours.Interval(
                from ?: throw Util.missingProperty("from", "from", reader),
                to ?: throw Util.missingProperty("to", "to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Shop.OpenHours.Interval?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Shop.OpenHours.Interval)"
}
