/*
 * Converts CyraVikEntityDto to and from a JSON object with the keys recordId, meta and data.
 * fromJson collects each value into a local nullable and builds the DTO only after the object
 * closes. As a result, an explicit null fails as soon as it is read, while an absent key fails
 * only at the end. toJson writes the three keys in a fixed order.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CyraVikEntityDto. All three fields are required non-null strings, and keys may
 * arrive in any order.
 */
internal class CyraVikEntityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikEntityDto>() {

    /**
     * selectName matches each key against this list and returns its index, from 0 for recordId to
     * 2 for data, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordId", "meta", "data")
    /**
     * One String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "recordId")

    override fun fromJson(reader: JsonReader): CyraVikEntityDto {
        var recordId: String? = null
        var meta: String? = null
        var data_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected: a later value overwrites an earlier one, so the
            // last one wins.
            when (reader.selectName(this.options)) {
                0 -> recordId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                1 -> meta =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                2 -> data_ = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // After a -1 result the unmatched name is still unread, so it is consumed
                    // first and then its value is skipped, whether scalar, array or object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here as a missing property;
        // for example, {"recordId":"a","meta":"b"} fails on data.
        return CyraVikEntityDto(
            recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyraVikEntityDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordId")
        this.stringAdapter.toJson(writer, value_.recordId)
        writer.name("meta")
        this.stringAdapter.toJson(writer, value_.meta)
        writer.name("data")
        this.stringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 is the exact length of the result: 21 for GeneratedJsonAdapter(, 16
        // for the class name and 1 for the closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("CyraVikEntityDto").append(')')
        return sb.toString()
    }
}
