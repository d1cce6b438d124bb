/*
 * Converts ScannerConfig.Strategy.Hints to and from a JSON object whose keys "short" and "long"
 * feed the shortText and longText properties. fromJson decodes each known key with one String
 * adapter and records which keys it saw in a bit mask. A fully populated object goes straight to
 * the two-argument constructor. A partial object goes through a reflective constructor that takes
 * the mask, cached in constructorRef after the first lookup. toJson writes both keys and throws on
 * a null value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScannerConfig_Strategy_HintsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannerConfig.Strategy.Hints>() {

    /**
     * Index 0 is "short" and index 1 is "long". selectName yields -1 for anything else, and that
     * name and its value are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "short",
        "long"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "short")

    /**
     * Starts null and is filled on the first partial payload, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ScannerConfig.Strategy.Hints>? = null

    override fun toString(): String {
        // The capacity 50 equals the result's length: a 21-character prefix, the 28-character type
        // name and ')'.
        val s = StringBuilder(50).append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy.Hints").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): ScannerConfig.Strategy.Hints {
        reader.beginObject()

        var localConstructor: Constructor<ScannerConfig.Strategy.Hints>? = constructorRef
        var shortText: String? = null
        var longText: String? = null
        // -1 has all bits set. Reading "short" clears bit 0 and reading "long" clears bit 1, so
        // the mask ends at -1, -2, -3 or -4.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than leaving shortText null. A second "short"
                    // key replaces the first.
                    shortText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "short",
                            "short",
                            reader
                        )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    longText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "long",
                            "long",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == -4) { // All parameters of primary constructor are present
            // These checks cannot fire after a -4 mask. They only give the compiler non-null
            // values.
            if (shortText == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (longText == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            return ScannerConfig.Strategy.Hints(shortText, longText)
        }
        // Missing values are filled in by the constructor's defaults.
        if (localConstructor == null) {
            // The lookup asks for a constructor taking two Strings, an Int mask and the
            // default-constructor marker.
            localConstructor = ScannerConfig.Strategy.Hints::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // With only "short" present, longText is null and the mask is -3, so bit 1 remains set for
        // the absent "long".
        return localConstructor!!.newInstance(shortText, longText, mask, null)
    }

    override fun toJson(writer: JsonWriter, hints: ScannerConfig.Strategy.Hints?) {
        if (hints == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("short")
        stringAdapter.toJson(writer, hints.shortText)
        writer.name("long")
        stringAdapter.toJson(writer, hints.longText)
        writer.endObject()
    }
}
