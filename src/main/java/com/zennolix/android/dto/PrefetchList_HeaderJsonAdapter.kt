/*
 * Converts PrefetchList.Header to and from a JSON object with the keys name, value and options.
 * Reading follows the same mask scheme as the other adapters, but only name clears a bit, because
 * value and options are nullable and have no defaults. When name is present the plain constructor
 * runs. Otherwise the cached Kotlin defaults constructor supplies an empty name. Writing always
 * emits all three keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefetchList_HeaderJsonAdapter(moshi: Moshi) : JsonAdapter<PrefetchList.Header>() {
    /**
     * Indices from selectName follow this order: 0 name, 1 value, 2 options.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("name", "value", "options")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")

    private val optionsAdapter: JsonAdapter<PrefetchList.Header.Options?> =
            moshi.adapter(PrefetchList.Header.Options::class.java, emptySet(),
            "options")

    @Volatile
    private var constructorRef: Constructor<PrefetchList.Header>? = null

    override fun fromJson(reader: JsonReader): PrefetchList.Header {
                reader.beginObject()
                var name: String? = null
                var value: String? = null
                var options: PrefetchList.Header.Options? = null
                // Only bit 0, for name, is ever cleared here. The bits for value and options stay
                // set, but nothing reads them, since those parameters have no defaults.
                var mask = -1
                while (reader.hasNext()) {
                    val index = reader.selectName(this.options)
                    when (index) {
                        -1 -> {
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            name = nameAdapter.fromJson(reader)
                            // A JSON null name is rejected, while an absent name is left to the
                            // default.
                            if (name == null) {
                                throw Util.unexpectedNull("name", "name", reader)
                            }
                            mask = mask and 0x00000001.inv()
                        }
                        1 -> {
                            // A JSON null or a missing key both leave value as null.
                            value = valueAdapter.fromJson(reader)
                            // note: don't set mask
                        }
                        2 -> {
                            options = optionsAdapter.fromJson(reader)
                            // note: don't set mask
                        }
                    }
                }
                reader.endObject()
                // 0xfffffffe means name was read, so the cast to String is safe.
                if (mask == 0xfffffffe.toInt()) {
                    return PrefetchList.Header(
                            name = name as kotlin.String,
                            value = value,
                            options = options
                    )
                } else {
                    // Example: {"value":"x"} keeps mask at -1, so the constructor receives a null
                    // name with bit 0 set and uses "". Value becomes "x" and options stays null.
                    val localConstructor: Constructor<PrefetchList.Header> = this.constructorRef ?: PrefetchList.Header::class.java.getDeclaredConstructor(String::class.java, String::class.java, PrefetchList.Header.Options::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                    return localConstructor.newInstance(name, value, options, mask, null)
                }
    }

    /**
     * A null header throws rather than writing null. Wrap the adapter in nullSafe() when null is
     * needed.
     */
    override fun toJson(writer: JsonWriter,value: PrefetchList.Header?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrefetchList.Header" + ")"
    }
}
