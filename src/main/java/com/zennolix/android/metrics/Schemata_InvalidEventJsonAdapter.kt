/*
 * Reads and writes Schemata.InvalidEvent as a JSON object with one string key, event, through
 * Moshi. Both directions share the String adapter fetched from the Moshi instance at construction,
 * and reading ignores any other key.
 */
package com.zennolix.android.metrics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class Schemata_InvalidEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<Schemata.InvalidEvent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("event")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "event")

    override fun toString(): String = "GeneratedJsonAdapter(${"Schemata.InvalidEvent"})"

    override fun fromJson(reader: JsonReader): Schemata.InvalidEvent {
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and a repeated event key keeps its last
                // value.
                0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
                    reader)
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reaching this point with no event key, as for an empty object {}, throws instead of
        // building the event.
        return Schemata.InvalidEvent(event ?: throw Util.missingProperty("event", "event", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Schemata.InvalidEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }
}
