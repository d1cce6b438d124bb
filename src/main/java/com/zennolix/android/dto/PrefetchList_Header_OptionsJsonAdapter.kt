/*
 * Converts PrefetchList.Header.Options to and from a JSON object with one key, omitIfBlank. When
 * the key is present its boolean is passed to the plain constructor. When it is absent, the cached
 * Kotlin defaults constructor applies the declared default of true. A JSON null for the key is
 * rejected. Writing always emits the key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefetchList_Header_OptionsJsonAdapter(moshi: Moshi) : JsonAdapter<PrefetchList.Header.Options>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("omitIfBlank")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "omitIfBlank")

    @Volatile
    private var constructorRef: Constructor<PrefetchList.Header.Options>? = null

    override fun fromJson(reader: JsonReader): PrefetchList.Header.Options {
                // This starts as false rather than null because the defaults constructor takes a
                // primitive boolean, and null could not be unboxed. When bit 0 stays set, this
                // placeholder is replaced by the default.
                var omitIfBlank: Boolean? = false

                reader.beginObject()
                // Bit 0 tracks omitIfBlank. Starting from -1 means it still needs the default.
                var mask = -1
                while (reader.hasNext()) {
                    val index = reader.selectName(options)
                    when (index) {
                        -1 -> {
                            reader.skipName()
                            // An unknown key is skipped together with its value.
                            reader.skipValue()
                        }
                        0 -> {
                            omitIfBlank = booleanAdapter.fromJson(reader)
                            if (omitIfBlank == null) {
                                // A JSON null is rejected because the property is a non-null
                                // Boolean.
                                throw Util.unexpectedNull("omitIfBlank", "omitIfBlank", reader)
                            }
                            mask = mask and 0x00000001.inv()
                        }
                    }
                }
                reader.endObject()
                // 0xfffffffe means the key was read, so the value passed to the constructor is the
                // one from the JSON.
                if (mask == 0xfffffffe.toInt()) {
                    return PrefetchList.Header.Options(
                            omitIfBlank = omitIfBlank as kotlin.Boolean
                    )
                } else {
                    // Example: {} leaves mask at -1, so false is passed with bit 0 set and
                    // omitIfBlank ends up true.
                    val localConstructor: Constructor<PrefetchList.Header.Options> = this.constructorRef ?: PrefetchList.Header.Options::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                    return localConstructor.newInstance(omitIfBlank, mask, null)
                }
    }

    /**
     * A null argument throws. Use nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter,options: PrefetchList.Header.Options?) {
        if (options == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("omitIfBlank")
        booleanAdapter.toJson(writer, options.omitIfBlank)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrefetchList.Header.Options" + ")"
    }
}
