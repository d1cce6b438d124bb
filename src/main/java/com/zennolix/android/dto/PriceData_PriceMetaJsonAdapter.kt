/*
 * Converts PriceData.PriceMeta to and from a JSON object with two required string keys, "currency"
 * and "currencyPosition", using one String adapter from Moshi for both. Reading accepts the keys
 * in any order, fills locals and builds PriceMeta only after the object closes. Writing always
 * emits currency first.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceData_PriceMetaJsonAdapter(moshi: Moshi) : JsonAdapter<PriceData.PriceMeta>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("currency", "currencyPosition")
    /**
     * This adapter serves both string fields, even though it is requested under the name
     * "currency".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

    override fun fromJson(reader: JsonReader): PriceData.PriceMeta {
        reader.beginObject()
        var currency: String? = null
        var currencyPosition: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull instead of storing null.
                0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                1 -> currencyPosition =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currencyPosition", "currencyPosition",
                        reader
                    )
                -1 -> {
                    // An unknown key such as "symbol" is skipped along with its value, including
                    // any nested object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key never appeared its local is still null and missingProperty is thrown, so an
        // object holding only "currency" fails.
        return PriceData.PriceMeta(
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            currencyPosition = currencyPosition
                ?: throw Util.missingProperty("currencyPosition", "currencyPosition", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceData.PriceMeta?) {
        // Writing null is refused; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("currencyPosition")
        stringAdapter.toJson(writer, value_.currencyPosition)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PriceData.PriceMeta" + ")"
    }
}
