/*
 * Converts CalibratorResponse.UrlMapping to and from a JSON object with two string keys, regexp
 * and deeplink. Both values go through one shared String adapter. fromJson records which keys were
 * read in a bit mask to choose between the plain constructor and a cached reflective one that
 * supplies defaults. toJson writes both keys in order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_UrlMappingJsonAdapter(moshi: Moshi) : JsonAdapter<CalibratorResponse.UrlMapping>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regexp", "deeplink")
    /**
     * One adapter serves both regexp and deeplink, since both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "regexp")
    /**
     * Set after the first object that lacks a key. Concurrent first calls may each do the lookup,
     * and whichever result is stored is reused afterwards.
     */
    @Volatile
    private var cachedConstructor: Constructor<CalibratorResponse.UrlMapping>? = null

    override fun fromJson(reader: JsonReader): CalibratorResponse.UrlMapping {
        var regexp: String? = null
        var deeplink: String? = null

        var _mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    regexp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regexp", "regexp",
                            reader)
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    // An explicit null for either key fails at once instead of leaving that field
                    // to its default.
                    deeplink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deeplink", "deeplink",
                            reader)
                    _mask = _mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"regexp":"a"} clears only bit 0x1, leaving 0xfffffffe, so deeplink is filled
        // by its default through the constructor below.
        return if (_mask == 0xfffffffc.toInt()) {
            CalibratorResponse.UrlMapping(
                    regexp = regexp as String,
                    deeplink = deeplink as String
            )
        } else {
            // Some fields were missing: go through the synthetic constructor that applies defaults by mask.
            val localConstructor = cachedConstructor ?: CalibratorResponse.UrlMapping::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                cachedConstructor = it
            }
            localConstructor.newInstance(
                    regexp,
                    deeplink,
                    _mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CalibratorResponse.UrlMapping?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regexp")
        stringAdapter.toJson(writer, value.regexp)
        writer.name("deeplink")
        // Both keys are always written, including values that came from defaults.
        stringAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("CalibratorResponse.UrlMapping").append(')')
        return sb.toString()
    }
}
