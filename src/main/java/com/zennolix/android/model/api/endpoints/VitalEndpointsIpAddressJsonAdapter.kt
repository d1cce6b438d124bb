/*
 * Reads and writes VitalEndpointsIpAddress as a JSON object with string fields "url" and "ipv4",
 * following Moshi's generated-adapter pattern; both fields are required and may not be null.
 */
package com.zennolix.android.model.api.endpoints

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VitalEndpointsIpAddressJsonAdapter(moshi: Moshi) : JsonAdapter<VitalEndpointsIpAddress>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "ipv4")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): VitalEndpointsIpAddress {
        var url: String? = null
        var ipv4: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for url, 1 for ipv4) or -1 for any
            // other key, whose name and value are skipped; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> ipv4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipv4", "ipv4", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are reported only after the whole object has been read.
        return VitalEndpointsIpAddress(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            ipv4 = ipv4 ?: throw Util.missingProperty("ipv4", "ipv4", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VitalEndpointsIpAddress?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the fixed order url, then ipv4.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("ipv4")
        stringAdapter.toJson(writer, value.ipv4)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"VitalEndpointsIpAddress"})"
}
