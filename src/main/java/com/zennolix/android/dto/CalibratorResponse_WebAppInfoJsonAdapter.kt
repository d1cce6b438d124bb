/*
 * Converts CalibratorResponse.WebAppInfo to and from a JSON object holding name, url and a nested
 * governance object. name and url share one String adapter, and governance uses its own adapter
 * from the given Moshi. fromJson notes each key it reads in a three-bit mask. It uses the plain
 * constructor when all three arrived, or a cached reflective constructor that applies defaults for
 * the rest. toJson writes the three keys in that order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_WebAppInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CalibratorResponse.WebAppInfo>() {
    /**
     * Indexes 0, 1 and 2 from selectName map to name, url and governance, and to mask bits 0x1,
     * 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "governance")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    private val governanceAdapter: JsonAdapter<CalibratorResponse.WebAppInfo.Governance> =
            moshi.adapter(CalibratorResponse.WebAppInfo.Governance::class.java, emptySet(), "governance")
    @Volatile
    private var cachedConstructor: Constructor<CalibratorResponse.WebAppInfo>? = null

    override fun fromJson(reader: JsonReader): CalibratorResponse.WebAppInfo {
        var name: String? = null
        var url: String? = null
        var governance: CalibratorResponse.WebAppInfo.Governance? = null

        // Starting at -1 sets all bits, so any field never read keeps its bit set and is passed to
        // the defaults constructor as absent.
        var _mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader
                    )
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    _mask = _mask and 0x2.inv()
                }
                2 -> {
                    // The whole nested governance object is consumed by governanceAdapter before
                    // control returns to this loop.
                    governance = governanceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("governance", "governance", reader)
                    _mask = _mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the three low bits were cleared. With only name and url present, the
        // mask is 0xfffffffc, bit 0x4 stays set, and governance takes its default.
        return if (_mask == 0xfffffff8.toInt()) {
            CalibratorResponse.WebAppInfo(
                    name = name as String,
                    url = url as String,
                    governance = governance as CalibratorResponse.WebAppInfo.Governance
            )
        } else {
            // Some fields were missing: go through the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<CalibratorResponse.WebAppInfo> = cachedConstructor
                    ?: CalibratorResponse.WebAppInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, CalibratorResponse.WebAppInfo.Governance::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        cachedConstructor = it
                    }
            // The arguments follow the looked-up signature: the three fields, then the mask
            // telling which to default, then null for the marker slot.
            localConstructor.newInstance(
                    name,
                    url,
                    governance,
                    _mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CalibratorResponse.WebAppInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("governance")
        governanceAdapter.toJson(writer, value.governance)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the length of the finished string, so the builder never grows.
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("CalibratorResponse.WebAppInfo").append(')')
        return sb.toString()
    }
}
