/*
 * Reads and writes InAppJsHandler.Params through Moshi's streaming JsonReader and JsonWriter.
 * fromJson matches each key against a fixed Options table and uses the index to pick the field.
 * toJson writes all three keys in the same order.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.dto.Promo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InAppJsHandler_ParamsJsonAdapter(moshi: Moshi) :
        JsonAdapter<InAppJsHandler.Params>() {
    /**
     * The index order (slug 0, screenName 1, details 2) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "screenName",
            "details")

    /**
     * A single String adapter serves both slug and screenName.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "slug")

    private val slotAdapter: JsonAdapter<Promo.Slot?> = moshi.adapter(Promo.Slot::class.java,
            emptySet(), "details")

    /**
     * There is no presence check, so {} yields a Params with three nulls, and toContext then
     * rejects it by returning null.
     */
    override fun fromJson(reader: JsonReader): InAppJsHandler.Params {
        var slug: String? = null
        var screenName: String? = null
        var details: Promo.Slot? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> slug = this.stringAdapter.fromJson(reader)
                1 -> screenName = this.stringAdapter.fromJson(reader)
                2 -> details = this.slotAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so an object in ParamsNew shape
                    // reads here without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return InAppJsHandler.Params(slug, screenName, details)
    }

    override fun toJson(writer: JsonWriter, data: InAppJsHandler.Params?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        this.stringAdapter.toJson(writer, data.slug)
        writer.name("screenName")
        this.stringAdapter.toJson(writer, data.screenName)
        writer.name("details")
        this.slotAdapter.toJson(writer, data.details)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43)
                .append("GeneratedJsonAdapter(").append("InAppJsHandler.Params").append(')')
                .toString()
    }
}
