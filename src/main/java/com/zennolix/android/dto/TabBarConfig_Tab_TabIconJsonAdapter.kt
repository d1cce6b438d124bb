/*
 * Converts a tab icon between a JSON object and a Tab.TabIcon holding the strings "normal" and
 * "selected". fromJson clears one mask bit per field read and builds the icon directly when both
 * arrived. Otherwise it passes the mask to the Kotlin default-arguments constructor, found by
 * reflection once and cached in constructorRef. toJson writes both strings back.
 */
package com.zennolix.android.dto

import com.zennolix.android.dto.TabBarConfig.Tab
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TabBarConfig_Tab_TabIconJsonAdapter(moshi: Moshi) :
    JsonAdapter<Tab.TabIcon>() {
    /**
     * Index 0 is normal and index 1 is selected, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("normal", "selected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "normal")

    /**
     * Cached after the first partial object; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Tab.TabIcon>? = null

    /**
     * Capacity 46 equals 21 + 24 + 1, the exact length of the built text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TabBarConfig.Tab.TabIcon").append(')')
    }

    override fun fromJson(reader: JsonReader): Tab.TabIcon {
        reader.beginObject()
        // Bit 1 tracks normal and bit 2 tracks selected; a bit left set means that key never
        // appeared.
        var mask = -1
        var tmpNormal: String? = null
        var tmpSelected: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws; an unknown key was skipped above, and a repeated key
                    // keeps the last value.
                    tmpNormal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "normal",
                        "normal",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    tmpSelected = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "selected",
                        "selected",
                        reader
                    )
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, so both strings are present.
        if (mask == -4) {
            return Tab.TabIcon(
                normal = tmpNormal as String,
                selected = tmpSelected as String
            )
        } else {
            val localConstructorRef = this.constructorRef
            // Example: only "normal" present gives mask -1 & ~1 = -2; bit 2 stays set, so selected
            // takes its declared default.
            val constructorRef = localConstructorRef ?: Tab.TabIcon::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructorRef.newInstance(
                /* normal = */ tmpNormal,
                /* selected = */ tmpSelected,
                /* mask = */ mask,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Tab.TabIcon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        stringAdapter.toJson(writer, value.normal)
        writer.name("selected")
        stringAdapter.toJson(writer, value.selected)
        writer.endObject()
    }
}
