/*
 * Converts CyraVikItemUpdateDto to and from a JSON object with two required, non-null string keys,
 * recordId and attrs, both handled by one shared stringAdapter. fromJson collects the values in
 * any key order and checks for missing keys only after endObject. toJson always writes recordId,
 * then attrs.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikItemUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikItemUpdateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recordId", "attrs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recordId")

    override fun fromJson(reader: JsonReader): CyraVikItemUpdateDto {
        var recordId: String? = null
        var attrs: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is recordId and index 1 is attrs, matching the options order. For
            // {"recordId":"r1","attrs":null} the second branch throws unexpectedNull before the
            // object is finished.
            when (reader.selectName(options)) {
                0 ->
                    recordId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                1 -> attrs = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attrs", "attrs", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only when no explicit null was seen. {"attrs":"x","extra":true} skips
        // extra and then fails here with missingProperty for recordId.
        return CyraVikItemUpdateDto(recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            attrs ?: throw Util.missingProperty("attrs", "attrs", reader))
    }

    override fun toJson(writer: JsonWriter, value: CyraVikItemUpdateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordId")
        stringAdapter.toJson(writer, value.recordId)
        writer.name("attrs")
        stringAdapter.toJson(writer, value.attrs)
        writer.endObject()
    }

    /**
     * 42 = 21 for "GeneratedJsonAdapter(" + 20 for "CyraVikItemUpdateDto" + 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CyraVikItemUpdateDto").append(')')
    }
}
