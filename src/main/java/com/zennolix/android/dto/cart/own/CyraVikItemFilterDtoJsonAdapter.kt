/*
 * Converts CyraVikItemFilterDto to and from a JSON object whose only key, listId, may be null or
 * absent. fromJson skips any other key and never fails on missing data, so {} yields listId null.
 * toJson always names listId before writing its value.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CyraVikItemFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikItemFilterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("listId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listId")

    override fun fromJson(reader: JsonReader): CyraVikItemFilterDto {
        var listId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an explicit null and a missing key both leave
                // listId null.
                0 -> listId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyraVikItemFilterDto(listId)
    }

    override fun toJson(writer: JsonWriter, value: CyraVikItemFilterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listId")
        // A null listId goes to the writer as a null value, and whether the key then appears
        // depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value.listId)
        writer.endObject()
    }

    /**
     * 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for "CyraVikItemFilterDto", 1 for
     * ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CyraVikItemFilterDto").append(')')
    }
}
