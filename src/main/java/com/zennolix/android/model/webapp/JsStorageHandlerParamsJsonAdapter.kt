/*
 * Converts JsStorageHandlerParams to and from JSON by hand, using Moshi's nullable Int and String
 * adapters for the three fields. Reading accepts the fields in any order, skips unknown names, and
 * leaves missing fields null. Writing always emits ttl, key and value in that order.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JsStorageHandlerParamsJsonAdapter(moshi: Moshi) : JsonAdapter<JsStorageHandlerParams>() {

    /**
     * The order of these names fixes the indexes 0, 1 and 2 matched in fromJson, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ttl", "key", "value")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ttl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): JsStorageHandlerParams {
        reader.beginObject()
        var ttl: Int? = null
        var key: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of a known name, or -1 when the name is unknown.
            when (reader.selectName(options)) {
                0 -> ttl = nullableIntAdapter.fromJson(reader)
                1 -> key = nullableStringAdapter.fromJson(reader)
                2 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are not an error; for example, {"key":"a"} gives ttl and value as null.
        reader.endObject()
        return JsStorageHandlerParams(ttl, key, value)
    }

    override fun toJson(writer: JsonWriter, value_: JsStorageHandlerParams?) {
        // A null object is rejected; nullSafe() must wrap the adapter to handle it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ttl")
        nullableIntAdapter.toJson(writer, value_.ttl)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity 44 is exactly the result's length: 21 characters for the prefix, 22 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("JsStorageHandlerParams").append(')')
    }
}
