/*
 * Converts AppBar.Background to and from a JSON object whose only key is color. Reading records in
 * a one-bit mask whether color appeared. If it did, the ordinary constructor is used. Otherwise a
 * defaults constructor, found by reflection and cached in constructorRef, fills color with the
 * empty string.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AppBar_BackgroundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppBar.Background>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "color"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "color"
    )

    /**
     * Usually looked up once per adapter instance. Threads that read their first value at the same
     * time may each do the lookup, and they get the same result.
     */
    @Volatile
    private var constructorRef: Constructor<AppBar.Background>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AppBar.Background").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBar.Background {
        var color: String? = null
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than color are skipped. An explicit null for color throws instead of
            // using the empty default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 0))
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, that is, color appeared. Example: {"shade":1}
        // skips shade, leaves the mask at 0xffffffff and takes the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are assigned explicitly
            return AppBar.Background(
                color ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
        )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AppBar.Background::class.java.getDeclaredConstructor(
				java.lang.String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                color,
                mask,
                null
            )
        }
    }

    /**
     * Writes color even when it holds the default empty string, so the output always has the key.
     */
    override fun toJson(writer: JsonWriter, value: AppBar.Background?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value.color)

        writer.endObject()
    }
}
