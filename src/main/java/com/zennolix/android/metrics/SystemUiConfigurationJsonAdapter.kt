/*
 * Converts SystemUiConfiguration to and from a JSON object keyed by its @Json names, through
 * Moshi. fromJson walks the object once and matches each key by its position in the options table.
 * It decodes the value with one of four type adapters built at construction and holds it in a
 * nullable local. After the object closes, it checks the required locals and calls the
 * constructor. toJson writes all eight keys in a fixed order with the same adapters, so its output
 * reads back into an equal object.
 */
package com.zennolix.android.metrics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Every key except FontWeightAdjustment is required and must not be null. A missing or null value
 * throws a Util exception.
 */
internal class SystemUiConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SystemUiConfiguration>() {

    /**
     * The position of each name here is its branch number in fromJson, so reordering this list
     * without the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("FontScale", "DensityScale", "FontWeightAdjustment",
            "WindowWidthPx", "WindowHeightPx", "WindowWidthDp", "WindowHeightDp",
            "DarkModeEnabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fontScale")

    /**
     * Boxed Int type, so a JSON null decodes to Kotlin null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "fontWeightAdjustment")

    /**
     * Primitive Int type, shared by all four window size keys.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "windowWidthPx")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "darkModeEnabled")

    override fun toString(): String = "GeneratedJsonAdapter(${"SystemUiConfiguration"})"

    override fun fromJson(reader: JsonReader): SystemUiConfiguration {
        var fontScale: String? = null
        var densityScale: String? = null
        // Each local stays null until its key is seen, so a null after the loop means the key
        // never appeared.
        var fontWeightAdjustment: Int? = null
        var windowWidthPx: Int? = null
        var windowHeightPx: Int? = null
        var windowWidthDp: Int? = null
        var windowHeightDp: Int? = null
        var darkModeEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fontScale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontScale",
                    "FontScale", reader)
                1 -> densityScale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("densityScale",
                    "DensityScale", reader)
                // A JSON null and a missing key give the same result here, because both leave the
                // constructor argument null.
                2 -> fontWeightAdjustment = nullableIntAdapter.fromJson(reader)
                3 -> windowWidthPx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windowWidthPx",
                    "WindowWidthPx", reader)
                4 -> windowHeightPx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windowHeightPx",
                    "WindowHeightPx", reader)
                5 -> windowWidthDp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windowWidthDp",
                    "WindowWidthDp", reader)
                6 -> windowHeightDp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windowHeightDp",
                    "WindowHeightDp", reader)
                7 -> darkModeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("darkModeEnabled",
                    "DarkModeEnabled", reader)
                -1 -> {
                    // Unmatched keys are dropped by consuming both the name and the value, so
                    // extra fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written: {"FontScale":"1.000"} alone gets through the
        // loop but throws at DensityScale, the first missing required key.
        return SystemUiConfiguration(
            fontScale = fontScale ?: throw Util.missingProperty("fontScale", "FontScale", reader),
            densityScale = densityScale ?: throw Util.missingProperty("densityScale", "DensityScale",
                reader),
            fontWeightAdjustment = fontWeightAdjustment,
            windowWidthPx = windowWidthPx ?: throw Util.missingProperty("windowWidthPx",
                "WindowWidthPx", reader),
            windowHeightPx = windowHeightPx ?: throw Util.missingProperty("windowHeightPx",
                "WindowHeightPx", reader),
            windowWidthDp = windowWidthDp ?: throw Util.missingProperty("windowWidthDp",
                "WindowWidthDp", reader),
            windowHeightDp = windowHeightDp ?: throw Util.missingProperty("windowHeightDp",
                "WindowHeightDp", reader),
            darkModeEnabled = darkModeEnabled ?: throw Util.missingProperty("darkModeEnabled",
                "DarkModeEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SystemUiConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FontScale")
        stringAdapter.toJson(writer, value_.fontScale)
        writer.name("DensityScale")
        stringAdapter.toJson(writer, value_.densityScale)
        writer.name("FontWeightAdjustment")
        // A null adjustment, as stored before Android 12, is passed to the nullable adapter rather
        // than having its name left out here.
        nullableIntAdapter.toJson(writer, value_.fontWeightAdjustment)
        writer.name("WindowWidthPx")
        intAdapter.toJson(writer, value_.windowWidthPx)
        writer.name("WindowHeightPx")
        intAdapter.toJson(writer, value_.windowHeightPx)
        writer.name("WindowWidthDp")
        intAdapter.toJson(writer, value_.windowWidthDp)
        writer.name("WindowHeightDp")
        intAdapter.toJson(writer, value_.windowHeightDp)
        writer.name("DarkModeEnabled")
        booleanAdapter.toJson(writer, value_.darkModeEnabled)
        writer.endObject()
    }
}
