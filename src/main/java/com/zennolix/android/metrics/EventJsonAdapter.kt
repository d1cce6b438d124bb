/*
 * Converts Event to and from JSON with Moshi, reading and writing the date, name and payload keys.
 * Both strings go through one shared String adapter and the payload goes through a JsonText
 * adapter, both taken from the Moshi instance at construction.
 */
package com.zennolix.android.metrics

import app.webview.JsonText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ATTENTION! This code is generated, do not modify!
 */
class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * Key order defines the indices selectName returns below: 0 is date, 1 is name, 2 is payload.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "name", "payload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "date")

    private val payloadAdapter: JsonAdapter<JsonText> = moshi.adapter(JsonText::class.java,
            setOf(), "payload")

    override fun fromJson(reader: JsonReader): Event {
        reader.beginObject()

        var date: String? = null
        var name: String? = null
        var payload: JsonText? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null for any of
            // the three keys throws.
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                        "payload", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys absent from the object are reported only here, after the whole object has been
        // read.
        return Event(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    /**
     * Null is rejected; fields are always written in date, name, payload order.
     */
    override fun toJson(writer: JsonWriter, value_: Event?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    /**
     * Capacity 27 is the exact length of GeneratedJsonAdapter(Event): 21 characters for the prefix
     * with its opening parenthesis, 5 for Event and 1 for the closing one.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Event").append(')')
    }
}
