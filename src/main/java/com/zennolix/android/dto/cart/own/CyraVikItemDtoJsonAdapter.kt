/*
 * Converts CyraVikItemDto to and from a JSON object with six keys, each required and non-null.
 * fromJson reads the keys in whatever order they arrive and matches each one by index against
 * options. It holds the values in local nullables and checks that all six were seen only after
 * endObject, while toJson writes them in a fixed order. The five string fields share stringAdapter
 * and the nested entity uses entityAdapter, and both adapters are looked up once at construction.
 */
package com.zennolix.android.dto.cart.own

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CyraVikItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CyraVikItemDto>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order: recordId is 0 and entity is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordId", "listId", "entityId",
        "entityType", "attrs", "entity")

    /**
     * One adapter serves all five string fields because none of them carries a qualifier
     * annotation.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recordId")

    private val entityAdapter: JsonAdapter<CyraVikEntityDto> = moshi.adapter(CyraVikEntityDto::class.java, emptySet(),
        "entity")

    override fun fromJson(reader: JsonReader): CyraVikItemDto {
        var recordId: String? = null
        var listId: String? = null
        var entityId: String? = null
        var entityType: String? = null
        var attrs: String? = null
        var entity: CyraVikEntityDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null for any known key
            // throws at once via unexpectedNull, before the final presence check.
            when (reader.selectName(options)) {
                0 ->
                    recordId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                1 ->
                    listId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("listId", "listId", reader)
                2 ->
                    entityId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityId", "entityId", reader)
                3 ->
                    entityType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityType", "entityType", reader)
                4 -> attrs = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attrs", "attrs", reader)
                5 -> entity = entityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entity", "entity", reader)
                -1 -> {
                    // Unknown keys such as "note" are skipped, name and value both, so the loop
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fail here, checked in constructor order: {"recordId":"a"} alone throws
        // missingProperty for listId.
        return CyraVikItemDto(recordId ?: throw Util.missingProperty("recordId", "recordId", reader),
            listId ?: throw Util.missingProperty("listId", "listId", reader),
            entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
            entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
            attrs ?: throw Util.missingProperty("attrs", "attrs", reader),
            entity ?: throw Util.missingProperty("entity", "entity", reader))
    }

    override fun toJson(writer: JsonWriter, value: CyraVikItemDto?) {
        // Null input is refused; callers that need a JSON null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordId")
        stringAdapter.toJson(writer, value.recordId)
        writer.name("listId")
        stringAdapter.toJson(writer, value.listId)
        writer.name("entityId")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("entityType")
        stringAdapter.toJson(writer, value.entityType)
        writer.name("attrs")
        stringAdapter.toJson(writer, value.attrs)
        writer.name("entity")
        entityAdapter.toJson(writer, value.entity)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "CyraVikItemDto", 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CyraVikItemDto").append(')')
    }
}
