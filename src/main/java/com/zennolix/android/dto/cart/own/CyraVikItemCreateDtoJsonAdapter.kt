/*
 * Converts CyraVikItemCreateDto to and from JSON. It handles listId, attrs and entityType itself
 * as required strings and hands the entity object to the adapter Moshi supplies for
 * CyraVikEntityDto. When that adapter runs, the reader is positioned at the entity value, and it
 * consumes the whole nested object before the loop resumes. Required values are checked twice: a
 * JSON null throws while reading, and an absent key throws after the object ends. toJson writes
 * the four keys in a fixed order, with the entity written inline as a nested object.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CyraVikItemCreateDto. The nested entity is delegated to CyraVikEntityDto's
 * adapter.
 */
internal class CyraVikItemCreateDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CyraVikItemCreateDto>() {

    /**
     * Index 2 selects the nested entity, and the other three indices select plain strings.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("listId", "attrs", "entity", "entityType")
    /**
     * Shared by listId, attrs and entityType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "listId")
    /**
     * This adapter comes from Moshi, so the nested entity follows CyraVikEntityDto's own rules. A
     * missing field inside it fails the whole item.
     */
    private val entityDtoAdapter: JsonAdapter<CyraVikEntityDto> =
        moshi.adapter(CyraVikEntityDto::class.java, setOf(), "entity")

    override fun fromJson(reader: JsonReader): CyraVikItemCreateDto {
        var listId: String? = null
        var attrs: String? = null
        var entity: CyraVikEntityDto? = null
        var entityType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> listId =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listId", "listId", reader)
                1 -> attrs =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attrs", "attrs", reader)
                // An explicit "entity": null is rejected here, while a non-null entity has already
                // been checked field by field by the nested adapter.
                2 -> entity =
                    this.entityDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entity", "entity", reader)
                3 -> entityType = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entityType", "entityType", reader)
                -1 -> {
                    // Unknown keys are skipped whole, including any objects or arrays under them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"listId":"l","attrs":"a","entity":{"recordId":"r","meta":"m","data":"d"}}
        // without entityType reaches this point and throws a missing-property error for
        // entityType.
        return CyraVikItemCreateDto(
            listId = listId ?: throw Util.missingProperty("listId", "listId", reader),
            attrs = attrs ?: throw Util.missingProperty("attrs", "attrs", reader),
            entity = entity ?: throw Util.missingProperty("entity", "entity", reader),
            entityType = entityType ?: throw Util.missingProperty("entityType", "entityType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CyraVikItemCreateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listId")
        this.stringAdapter.toJson(writer, value_.listId)
        writer.name("attrs")
        this.stringAdapter.toJson(writer, value_.attrs)
        writer.name("entity")
        // The nested adapter opens and closes its own object under the entity name.
        this.entityDtoAdapter.toJson(writer, value_.entity)
        writer.name("entityType")
        this.stringAdapter.toJson(writer, value_.entityType)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 42 is 21 for GeneratedJsonAdapter(, 20 for the class name and 1 for the
        // closing parenthesis.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("CyraVikItemCreateDto").append(')')
        return sb.toString()
    }
}
