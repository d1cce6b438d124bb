/*
 * Converts CalibratorResponse.SearchBar to and from a JSON object with a placeholder string and a
 * deeplinks object, using a String adapter and a DeepLinks adapter from the given Moshi. fromJson
 * tracks which keys were present in a two-bit mask. It picks the plain constructor when both
 * arrived and otherwise a cached reflective constructor that applies defaults. toJson writes both
 * keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_SearchBarJsonAdapter(moshi: Moshi) : JsonAdapter<CalibratorResponse.SearchBar>() {
    /**
     * The JSON key is the all-lowercase "deeplinks" while the Kotlin property is deepLinks. toJson
     * writes the same lowercase key, so its output reads back through this adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder", "deeplinks")
    private val placeholderAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "placeholder")
    private val deepLinksAdapter: JsonAdapter<CalibratorResponse.DeepLinks> =
            moshi.adapter(CalibratorResponse.DeepLinks::class.java, emptySet(), "deepLinks")
    @Volatile
    private var cachedConstructor: Constructor<CalibratorResponse.SearchBar>? = null

    override fun fromJson(reader: JsonReader): CalibratorResponse.SearchBar {
        var placeholder: String? = null
        var deepLinks: CalibratorResponse.DeepLinks? = null

        // Bit 0x1 tracks placeholder and bit 0x2 tracks deepLinks; both start set and are cleared
        // as each key is read.
        var _mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    placeholder = placeholderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder", "placeholder",
                            reader)
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    // The first name given to unexpectedNull is the property and the second is the
                    // JSON key, so the error names both deepLinks and "deeplinks".
                    deepLinks = deepLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLinks", "deeplinks",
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
        // 0xfffffffc has only the two low bits cleared, meaning both keys were read. If only
        // placeholder arrived, the mask is 0xfffffffe and deepLinks takes its default.
        return if (_mask == 0xfffffffc.toInt()) {
            CalibratorResponse.SearchBar(
                    placeholder = placeholder as String,
                    deepLinks = deepLinks as CalibratorResponse.DeepLinks
            )
        } else {
            // Some fields were missing: go through the synthetic constructor that applies defaults by mask.
            val localConstructor = cachedConstructor ?: CalibratorResponse.SearchBar::class.java.getDeclaredConstructor(String::class.java,
                    CalibratorResponse.DeepLinks::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                cachedConstructor = it
            }
            // The trailing null fills the marker parameter at the end of the looked-up constructor
            // signature.
            localConstructor.newInstance(
                    placeholder,
                    deepLinks,
                    _mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CalibratorResponse.SearchBar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value.placeholder)
        writer.name("deeplinks")
        deepLinksAdapter.toJson(writer, value.deepLinks)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(50)
        sb.append("GeneratedJsonAdapter(").append("CalibratorResponse.SearchBar").append(')')
        return sb.toString()
    }
}
