/*
 * Reads and writes FeedbackEventAttribute as a JSON object with two required string fields,
 * attributeName and attributeValue, through one shared Moshi string adapter. Parsing accepts the
 * keys in any order and skips unknown keys. The object is built only after the closing brace.
 * Writing emits both fields in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedbackEventAttributeJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackEventAttribute>() {
    /**
     * selectName returns 0 for attributeName and 1 for attributeValue, following this order;
     * unknown keys return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributeName", "attributeValue")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "attributeName")

    override fun fromJson(reader: JsonReader): FeedbackEventAttribute {
        var attributeName: String? = null
        var attributeValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws unexpectedNull, which is a different error from the
                // missingProperty thrown below for an absent key.
                0 -> attributeName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributeName", "attributeName", reader)
                1 -> attributeValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributeValue", "attributeValue", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins. If either key never appeared, an exception
        // is thrown before construction.
        return FeedbackEventAttribute(
                attributeName ?: throw Util.missingProperty("attributeName", "attributeName", reader),
                attributeValue ?: throw Util.missingProperty("attributeValue", "attributeValue", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedbackEventAttribute?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("attributeName")
        stringAdapter.toJson(writer, value.attributeName)
        writer.name("attributeValue")
        stringAdapter.toJson(writer, value.attributeValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackEventAttribute)"
}
