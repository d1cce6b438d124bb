/*
 * Reads and writes LocatorRequest.Common as a JSON object with version and api_key keys, both
 * handled by one shared String adapter. fromJson tracks seen keys in a bitmask and builds through
 * the plain constructor when both are present, otherwise through a cached constructor that
 * supplies the defaults. toJson always writes both keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocatorRequest_CommonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocatorRequest.Common>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "api_key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    /**
     * Filled on the first read that is missing a key and reused by later ones.
     */
    @Volatile
    private var constructorRef: Constructor<LocatorRequest.Common>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocatorRequest.Common)"

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun fromJson(reader: JsonReader): LocatorRequest.Common {
        reader.beginObject()
        var mask = 0xffffffff.toInt()
        var version: String? = null
        var apiKey: String? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, so extra fields in the input
            // are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null version or api_key value throws rather than falling back to the
                    // default; only an absent key gets the default.
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "api_key",
                        reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both keys clear bits 0 and 1, leaving 0xfffffffc. With only version present the mask is
        // 0xfffffffe, so bit 1 stays set and the constructor uses apiKey's default.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are present.
            LocatorRequest.Common(
                version = version as String,
                apiKey = apiKey as String
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LocatorRequest.Common> = this.constructorRef ?:
            LocatorRequest.Common::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(version, apiKey, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocatorRequest.Common?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("api_key")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.endObject()
    }
}
