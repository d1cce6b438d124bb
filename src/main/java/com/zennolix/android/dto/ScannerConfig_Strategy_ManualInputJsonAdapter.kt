/*
 * Serializes ScannerConfig.Strategy.ManualInput to a JSON object with the keys "text" and
 * "deeplink", and parses it back. fromJson reads names through options, rejects explicit nulls,
 * skips unknown keys and clears one bit of a mask per recognised key. When both bits are cleared
 * it calls the plain constructor. Otherwise it hands the partial values and the mask to a
 * reflective constructor kept in constructorRef. toJson throws on null input and emits both keys
 * every time.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScannerConfig_Strategy_ManualInputJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannerConfig.Strategy.ManualInput>() {

    /**
     * Index 0 selects "text" and index 1 selects "deeplink". Other names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "deeplink"
    )
    /**
     * One String adapter decodes and encodes both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Shared by every fromJson call on this adapter, so the constructor lookup happens once per
     * adapter instance.
     */
    @Volatile
    private var constructorRef: Constructor<ScannerConfig.Strategy.ManualInput>? = null

    override fun toString(): String {
        // 56 is exactly the output length: 21 prefix characters, 34 for the type name and one for
        // ')'.
        val s = StringBuilder(56).append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy.ManualInput").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): ScannerConfig.Strategy.ManualInput {
        reader.beginObject()

        var localConstructor: Constructor<ScannerConfig.Strategy.ManualInput>? = constructorRef
        var text: String? = null
        var deeplink: String? = null
        // Starts with all bits set. "text" clears bit 0 and "deeplink" clears bit 1. For example,
        // reading both gives -1 & -2 & -3 = -4.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null fails with Util.unexpectedNull. A duplicate key keeps only its
                    // last value.
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader
                        )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    deeplink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deeplink",
                            "deeplink",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == -4) { // All parameters of primary constructor are present
            // A -4 mask guarantees both locals were set, so these branches only satisfy the
            // non-null types.
            if (text == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (deeplink == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            return ScannerConfig.Strategy.ManualInput(text, deeplink)
        }
        // Missing values are filled in by the constructor's defaults.
        if (localConstructor == null) {
            // The parameters match a constructor of two Strings, an Int mask and the
            // default-constructor marker.
            localConstructor = ScannerConfig.Strategy.ManualInput::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // An object with neither key passes two nulls and mask -1, leaving both bits set.
        return localConstructor!!.newInstance(text, deeplink, mask, null)
    }

    /**
     * Key order is fixed: "text" first, then "deeplink".
     */
    override fun toJson(writer: JsonWriter, input: ScannerConfig.Strategy.ManualInput?) {
        if (input == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, input.text)
        writer.name("deeplink")
        stringAdapter.toJson(writer, input.deeplink)
        writer.endObject()
    }
}
