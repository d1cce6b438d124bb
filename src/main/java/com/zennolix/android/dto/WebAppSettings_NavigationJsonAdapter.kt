/*
 * Reads and writes WebAppSettings.Navigation as a JSON object with one optional targetStack
 * string. Unknown names are skipped, and a targetStack that is present must not be null. When
 * targetStack appears, fromJson calls the constructor directly. When it does not, fromJson calls
 * the default-argument constructor by reflection, cached in constructorRef, so the declared
 * default applies.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

internal class WebAppSettings_NavigationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WebAppSettings.Navigation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("targetStack")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "targetStack")

    @Volatile
    private var constructorRef: Constructor<WebAppSettings.Navigation>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WebAppSettings.Navigation").append(')') }

    override fun fromJson(reader: JsonReader): WebAppSettings.Navigation {
        var targetStack: String? = null
        // Bit 0 marks targetStack as defaulted and is cleared only when the name is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    targetStack = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetStack",
                            "targetStack", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Input {"targetStack":"main"} leaves 0xfffffffe and takes this path, while {} keeps -1
        // and falls through to reflection.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebAppSettings.Navigation(
                targetStack = targetStack as String
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = WebAppSettings.Navigation::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // The trailing null fills the constructor-marker parameter, and the set mask bit makes the
        // declared default replace the null targetStack.
        return localConstructor!!.newInstance(targetStack, mask0, null)
    }

    override fun toJson(writer: JsonWriter, navigation: WebAppSettings.Navigation?) {
        // Null input is rejected, so wrap this adapter with nullSafe() to write nulls.
        if (navigation == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("targetStack")
        stringAdapter.toJson(writer, navigation.targetStack)
        writer.endObject()
    }
}
