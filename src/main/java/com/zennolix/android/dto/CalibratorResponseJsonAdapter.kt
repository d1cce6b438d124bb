/*
 * Reads and writes CalibratorResponse with Moshi, handing the nested config object to a Config
 * adapter. While reading, a bit mask records whether "config" appeared. If it did, the primary
 * constructor is called; otherwise a reflectively found default-aware constructor, cached after
 * its first lookup, builds the object with the Kotlin default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CalibratorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CalibratorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("config")

    private val configAdapter: JsonAdapter<CalibratorResponse.Config> = moshi.adapter(CalibratorResponse.Config::class.java, emptySet(), "config")

    @Volatile
    private var constructorRef: Constructor<CalibratorResponse>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CalibratorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CalibratorResponse {
        var config: CalibratorResponse.Config? = null
        // Bit 0 set means config was not seen; -1 sets every bit, so every parameter starts as
        // "use default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                    // Clearing bit 0 turns -1 into 0xFFFFFFFE, the value tested after the loop.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return CalibratorResponse(config as CalibratorResponse.Config)
        }
        // The synthetic constructor takes the mask and a marker; with bit 0 still set it ignores
        // the null config and builds Config() instead.
        val localConstructor: Constructor<CalibratorResponse> = this.constructorRef ?: CalibratorResponse::class.java.getDeclaredConstructor(CalibratorResponse.Config::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(config, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CalibratorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }
}
