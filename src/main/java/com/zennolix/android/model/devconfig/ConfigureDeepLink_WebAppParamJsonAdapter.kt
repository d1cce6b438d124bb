/*
 * Moshi JSON adapter for WebAppParam with the keys name, label and buildId. While reading, it
 * tracks in a bit mask which keys were seen. If all three were read, it calls the primary
 * constructor. Otherwise it looks up, once, the constructor taking a mask and a
 * DefaultConstructorMarker, and passes the mask so that the class's defaults fill the missing
 * fields. Writing always emits all three keys.
 */
package com.zennolix.android.model.devconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConfigureDeepLink_WebAppParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigureDeepLink.WebAppParam>() {

    /**
     * Option indexes 0, 1 and 2 match the when branches and the mask bits 0x1, 0x2 and 0x4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("name", "label", "buildId"))

    /**
     * One non-null String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Cache of the reflected defaults constructor. Concurrent first calls may each look it up, and
     * the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigureDeepLink.WebAppParam>? = null

    override fun fromJson(reader: JsonReader): ConfigureDeepLink.WebAppParam {
        reader.beginObject()
        var name: String? = null
        var label: String? = null
        var buildId: String? = null
        // A field's bit is cleared once it has been read; bits still set fall back to default values
        var mask0 = -1
        while (reader.hasNext()) {
            val __value = reader.selectName(options)
            // Keys not in options are skipped together with their values, so extra JSON fields are
            // ignored.
            if (__value == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            when (__value) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws here. Only an absent key falls back to a
                    // default.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    buildId = stringAdapter.fromJson(reader)
                    if (buildId == null) {
                        throw Util.unexpectedNull("buildId", "buildId", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0x7.inv() is -1 with the low three bits cleared, meaning all three keys were read.
        // Example: only name read leaves mask -2, with bits 1 and 2 still set, so label and
        // buildId take their defaults.
        if (mask0 == 0x7.inv()) {
            return ConfigureDeepLink.WebAppParam(
                name = name as String,
                label = label as String,
                buildId = buildId as String
            )
        }
        val localConstructor = constructorRef
            ?: ConfigureDeepLink.WebAppParam::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Missing fields are passed as null, but their set mask bits make the constructor use
        // defaults. The trailing null fills the marker slot.
        return localConstructor.newInstance(name, label, buildId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ConfigureDeepLink.WebAppParam?) {
        // Nullable values must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("buildId")
        stringAdapter.toJson(writer, value.buildId)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("ConfigureDeepLink.WebAppParam").append(')')
        return sb.toString()
    }
}
