/*
 * Reads and writes WebAppSettings as a JSON object with an optional baseUrl string and an optional
 * nested navigation object, which is handled by the adapter Moshi returns for Navigation. fromJson
 * records in a bitmask which fields it has seen. When both were present it calls the constructor
 * directly; otherwise it calls Kotlin's default-argument constructor by reflection, so absent
 * fields take their declared defaults.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

internal class WebAppSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebAppSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("baseUrl", "navigation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val navigationAdapter: JsonAdapter<WebAppSettings.Navigation> =
            moshi.adapter(WebAppSettings.Navigation::class.java, emptySet(), "navigation")

    /**
     * Caches the reflective constructor, which is looked up on first use; two threads that race
     * may each look it up, and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WebAppSettings>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WebAppSettings").append(')') }

    override fun fromJson(reader: JsonReader): WebAppSettings {
        var baseUrl: String? = null
        var navigation: WebAppSettings.Navigation? = null
        // Bit 0 stands for baseUrl and bit 1 for navigation, and a set bit tells the
        // default-argument constructor to use that parameter's default. Starting at -1 marks every
        // parameter as defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    baseUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("baseUrl",
                            "baseUrl", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    navigation = navigationAdapter.fromJson(reader) ?: throw unexpectedNull("navigation",
                            "navigation", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Both bits are cleared only when both fields were read: -1 and 0xfffffffe and 0xfffffffd
        // gives 0xfffffffc. Null values already threw, so the casts hold.
        if (mask0 == 0xfffffffc.toInt()) {
            return WebAppSettings(
                baseUrl = baseUrl as String,
                navigation = navigation as WebAppSettings.Navigation
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = WebAppSettings::class.java.getDeclaredConstructor(String::class.java,
                    WebAppSettings.Navigation::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // For {"baseUrl":"x"} the mask is 0xfffffffe, so bit 1 stays set, navigation is passed as
        // null and the constructor substitutes Navigation().
        return localConstructor!!.newInstance(baseUrl, navigation, mask0, null)
    }

    override fun toJson(writer: JsonWriter, settings: WebAppSettings?) {
        if (settings == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baseUrl")
        stringAdapter.toJson(writer, settings.baseUrl)
        writer.name("navigation")
        navigationAdapter.toJson(writer, settings.navigation)
        writer.endObject()
    }
}
