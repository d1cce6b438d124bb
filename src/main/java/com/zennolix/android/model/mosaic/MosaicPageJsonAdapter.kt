/*
 * Converts MosaicPage to and from JSON, delegating block decoding to the adapter that Moshi
 * supplies for List<MosaicBlock>. fromJson reads names in any order into nullable locals, then
 * builds the page and requires id, versionId and blocks to be present. toJson writes all four
 * fields back in a fixed order.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.MosaicBlock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MosaicPageJsonAdapter(moshi: Moshi) : JsonAdapter<MosaicPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "next", "versionId",
        "blocks")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "next")

    /**
     * The parameterized List type is needed so that Moshi resolves an adapter for the MosaicBlock
     * elements; how each block decodes depends on the adapters registered on the given Moshi.
     */
    private val blocksAdapter: JsonAdapter<List<MosaicBlock>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MosaicBlock::class.java),
            emptySet(), "blocks")

    /**
     * A present-but-null id, versionId or blocks throws unexpectedNull immediately, while a
     * missing one throws missingProperty only after endObject. next may be null or absent; either
     * way it stays null. A repeated name keeps the last value.
     */
    override fun fromJson(reader: JsonReader): MosaicPage {
        var id: Int? = null
        var next: String? = null
        var versionId: Int? = null
        var blocks: List<MosaicBlock>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> next = stringAdapter.fromJson(reader)
                2 -> versionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionId",
                    "versionId", reader)
                3 -> blocks = blocksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks",
                    "blocks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MosaicPage(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            next = next,
            versionId = versionId ?: throw Util.missingProperty("versionId", "versionId", reader),
            blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
        )
    }

    /**
     * A null page throws instead of writing JSON null. next is written even when it is null, and
     * the writer's null handling decides whether it appears.
     */
    override fun toJson(writer: JsonWriter, page: MosaicPage?) {
        if (page == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, page.id)
        writer.name("next")
        stringAdapter.toJson(writer, page.next)
        writer.name("versionId")
        intAdapter.toJson(writer, page.versionId)
        writer.name("blocks")
        blocksAdapter.toJson(writer, page.blocks)
        writer.endObject()
    }

    /**
     * Fixed label naming the target type; 32 only presizes the builder.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MosaicPage").append(')')
    }
}
