/*
 * Reads and writes HistorySuggest as a JSON object whose only field is a required string "title",
 * skipping any other names. No bit mask or reflected constructor is needed, because a missing
 * title is an error rather than a default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistorySuggestJsonAdapter(moshi: Moshi) : JsonAdapter<HistorySuggest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): HistorySuggest {
        reader.beginObject()
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A title absent from the object fails here with missingProperty. A JSON null for it has
        // already failed above with unexpectedNull. If title is repeated, the last value is kept.
        return HistorySuggest(
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistorySuggest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 prefix characters, 14 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(36).apply {
        append("GeneratedJsonAdapter(")
        append("HistorySuggest")
        append(')')
    }.toString()
}
