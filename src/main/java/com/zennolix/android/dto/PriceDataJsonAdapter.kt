/*
 * Converts PriceData to and from a JSON object holding "value" (an Int) and "meta" (handled by the
 * PriceMeta adapter taken from the same Moshi). Reading gathers both fields in locals and builds
 * PriceData only after the object closes. Writing emits the two keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PriceData>() {
    /**
     * Each name's position is the index selectName returns, so reordering these names must be
     * matched in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "meta")
    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")
    private val metaAdapter: JsonAdapter<PriceData.PriceMeta> =
        moshi.adapter(PriceData.PriceMeta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): PriceData {
        reader.beginObject()
        var value: Int? = null
        var meta: PriceData.PriceMeta? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                1 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: a missing one throws missingProperty here, after endObject, and
        // a repeated key keeps the last value read.
        return PriceData(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PriceData" + ")"
    }
}
