/*
 * Converts between JSON objects and ChercherAreaResponse with Moshi's streaming reader and writer.
 * fromJson reads the single known key through the shared string adapter and skips any other key.
 * The key must be present and non-null. toJson writes the same key back.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChercherAreaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChercherAreaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("chercherArea")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "chercherArea")
    override fun fromJson(reader: JsonReader): ChercherAreaResponse {
        var chercherArea: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for the chercherArea key and -1 for any name not listed, whose
            // value is then skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    chercherArea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chercherArea",
                        "chercherArea", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The property has no default, so an input such as {} throws a missing-property error here
        // instead of producing a response.
        return ChercherAreaResponse(
            chercherArea = chercherArea ?: throw Util.missingProperty("chercherArea", "chercherArea", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChercherAreaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chercherArea")
        stringAdapter.toJson(writer, value_.chercherArea)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChercherAreaResponse").append(')')
    }
}
