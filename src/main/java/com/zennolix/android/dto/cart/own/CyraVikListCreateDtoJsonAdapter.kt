/*
 * Converts CyraVikListCreateDto to and from JSON, treating name as required and non-null and attrs
 * as optional. Two adapters are looked up at construction: stringAdapter for name, whose null must
 * be rejected, and nullableStringAdapter for attrs, which passes null through. fromJson defers the
 * missing-name check until after endObject, and toJson writes name, then attrs.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikListCreateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikListCreateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "attrs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "attrs")

    override fun fromJson(reader: JsonReader): CyraVikListCreateDto {
        var name: String? = null
        var attrs: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // name is index 0 in options. A JSON null for it throws at once, while a missing
                // name is caught only when the result is built.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // attrs accepts null and may be absent, so {"name":"Groceries"} gives attrs null.
                1 -> attrs = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyraVikListCreateDto(name ?: throw Util.missingProperty("name", "name", reader), attrs)
    }

    override fun toJson(writer: JsonWriter, value: CyraVikListCreateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("attrs")
        nullableStringAdapter.toJson(writer, value.attrs)
        writer.endObject()
    }

    /**
     * 42 = 21 + 20 for "CyraVikListCreateDto" + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CyraVikListCreateDto").append(')')
    }
}
