/*
 * Converts CyraVikEntityUpdateDto to and from JSON with the keys entityType, recordId, data and
 * meta. fromJson gathers values into locals and checks the three required ones once the object
 * ends. meta passes through unchecked, so an absent meta and an explicit null both yield null.
 * toJson writes all four keys in a fixed order.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CyraVikEntityUpdateDto. Three strings are required, while meta may be absent or
 * null.
 */
internal class CyraVikEntityUpdateDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CyraVikEntityUpdateDto>() {

    /**
     * The indices 0 to 3, in this order, drive the when branches in fromJson; reordering the names
     * without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("entityType", "recordId", "data", "meta")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "entityType")
    /**
     * Unlike stringAdapter, reading through this adapter lets a JSON null through without any
     * check after it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): CyraVikEntityUpdateDto {
        var entityType: String? = null
        var recordId: String? = null
        var data: String? = null
        var meta: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected, and the last value read wins.
            when (reader.selectName(this.options)) {
                0 -> entityType = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entityType", "entityType", reader)
                1 -> recordId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                2 -> data =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                // There is no null check here, and the constructor passes meta straight through;
                // for example, {"entityType":"a","recordId":"b","data":"c"} yields meta = null.
                3 -> meta = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still unread after selectName returns -1, so it is
                    // consumed before its value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyraVikEntityUpdateDto(
            entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
            recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            meta = meta
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyraVikEntityUpdateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityType")
        this.stringAdapter.toJson(writer, value_.entityType)
        writer.name("recordId")
        this.stringAdapter.toJson(writer, value_.recordId)
        writer.name("data")
        this.stringAdapter.toJson(writer, value_.data)
        // The name is always written, but for a null meta, whether the key reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("meta")
        this.nullableStringAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 44 equals 21 for GeneratedJsonAdapter(, 22 for the class name and 1 for
        // the closing parenthesis.
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter(").append("CyraVikEntityUpdateDto").append(')')
        return sb.toString()
    }
}
