/*
 * Reads and writes ScannerConfig.Strategy.Help as a JSON object with the string keys "title" and
 * "text". fromJson walks the object once, matches each name against options, decodes each value
 * through the shared String adapter and clears one mask bit per key found. If both keys arrive it
 * calls the two-argument constructor directly. Otherwise it passes the mask to a constructor found
 * by reflection and cached in constructorRef. toJson rejects a null value and always writes both
 * keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScannerConfig_Strategy_HelpJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannerConfig.Strategy.Help>() {

    /**
     * selectName returns an index into this list, 0 for "title" and 1 for "text", or -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "text"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    /**
     * Holds the reflective constructor after its first lookup, so later calls skip the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<ScannerConfig.Strategy.Help>? = null

    override fun toString(): String {
        // The capacity 49 is the exact length of the result: 21 characters of prefix, 27 of type
        // name and the closing parenthesis.
        val s = StringBuilder(49).append("GeneratedJsonAdapter(").append("ScannerConfig.Strategy.Help").append(')').toString()
        return s
    }

    override fun fromJson(reader: JsonReader): ScannerConfig.Strategy.Help {
        reader.beginObject()

        var localConstructor: Constructor<ScannerConfig.Strategy.Help>? = constructorRef
        var title: String? = null
        var text: String? = null
        // Every bit starts set. Bit 0 is cleared once "title" is read and bit 1 once "text" is
        // read, so -1 means neither key was seen, -2 only title, -3 only text and -4 both.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull. A repeated key
                    // overwrites the earlier value and leaves the mask unchanged.
                    val originTitle = stringAdapter.fromJson(reader);
                    title = originTitle
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader
                            )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == -4) { // All parameters of primary constructor are present
            // A mask of -4 means both were assigned, so these checks only narrow the locals to
            // non-null types.
            if (title == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (text == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            return ScannerConfig.Strategy.Help(title, text)
        }
        // Missing values are filled in by the constructor's defaults.
        if (localConstructor == null) {
            // The lookup is by parameter list: two Strings, an Int mask whose still-set bits mark
            // absent keys, and Kotlin's default-constructor marker.
            localConstructor = ScannerConfig.Strategy.Help::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // For example, a payload with only "text" passes title as null with mask -3, so bit 0
        // stays set for the missing title.
        return localConstructor!!.newInstance(title, text, mask, null)
    }

    override fun toJson(writer: JsonWriter, help: ScannerConfig.Strategy.Help?) {
        if (help == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, help.title)
        writer.name("text")
        stringAdapter.toJson(writer, help.text)
        writer.endObject()
    }
}
