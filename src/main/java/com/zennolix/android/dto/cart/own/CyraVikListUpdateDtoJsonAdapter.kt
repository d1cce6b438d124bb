/*
 * Converts CyraVikListUpdateDto to and from a JSON object in which only recordId is required and
 * non-null; attrs and name may be null or absent. recordId uses stringAdapter, while attrs and
 * name share nullableStringAdapter because both need the same null-accepting behaviour. toJson
 * writes all three keys in the order recordId, attrs, name.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikListUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikListUpdateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recordId", "attrs", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recordId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "attrs")

    override fun fromJson(reader: JsonReader): CyraVikListUpdateDto {
        var recordId: String? = null
        var attrs: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order: recordId, attrs, name. Only branch 0 checks
            // for null. In {"recordId":"r","name":null}, name stays null just as if the key were
            // absent, so null and absent end up the same.
            when (reader.selectName(options)) {
                0 ->
                    recordId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                1 -> attrs = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a missing recordId fails here; attrs and name are passed through as read, null
        // included.
        return CyraVikListUpdateDto(recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            attrs, name)
    }

    override fun toJson(writer: JsonWriter, value: CyraVikListUpdateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordId")
        stringAdapter.toJson(writer, value.recordId)
        writer.name("attrs")
        nullableStringAdapter.toJson(writer, value.attrs)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * 42 = 21 + 20 for "CyraVikListUpdateDto" + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CyraVikListUpdateDto").append(')')
    }
}
