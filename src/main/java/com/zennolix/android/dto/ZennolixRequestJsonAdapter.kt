/*
 * Reads and writes ZennolixRequest objects with four keys: method and url must be present and
 * non-null, while headers and body may be absent or null. Unlike the Experiment adapters it needs
 * no mask or reflection, since fromJson passes all four values straight to the constructor after
 * checking the two required ones.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ZennolixRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZennolixRequest>() {
    private val options = JsonReader.Options.of("method", "url", "headers", "body")
    private val stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(),
        "method")
    private val headersAdapter = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "headers")
    private val bodyAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(),
        "body")

    override fun fromJson(reader: JsonReader): ZennolixRequest {
        var method: String? = null
        var url: String? = null
        var headers: Map<String, String>? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for method or url throws unexpectedNull here; an absent key is
                // caught after the loop.
                0 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method",
                    reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                // Null or absent headers and body stay null.
                2 -> headers = headersAdapter.fromJson(reader)
                3 -> body = bodyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // A missing method or url throws missingProperty naming the field; when both are missing
        // only method is reported.
        return ZennolixRequest(method ?: throw Util.missingProperty("method", "method", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            headers, body)
    }

    override fun toJson(writer: JsonWriter, value_: ZennolixRequest?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        // headers and body are passed on even when null, so how they appear in the output depends
        // on the writer's null handling.
        writer.name("headers")
        headersAdapter.toJson(writer, value_.headers)
        writer.name("body")
        bodyAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ZennolixRequest)"
}
