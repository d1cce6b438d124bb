/*
 * Converts PlaceholdersSuggest to and from a JSON object whose data key holds a list of strings.
 * data is required: a JSON null throws unexpectedNull as soon as it is read, and an absent key
 * throws missingProperty once the object ends. Because no parameter falls back to a default, the
 * constructor is called directly with no mask.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceholdersSuggestJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholdersSuggest>() {
    private val options = JsonReader.Options.of("data")

    private val listOfStringAdapter =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): PlaceholdersSuggest {
        var data: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated data key overwrites the earlier list, so the last occurrence wins.
                0 -> data = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PlaceholdersSuggest(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceholdersSuggest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfStringAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PlaceholdersSuggest)"
}
