/*
 * Converts Promo.Slot.TextColor to and from a JSON object with the string keys content and color
 * through Moshi. fromJson records which keys were read in the two low bits of mask0, using the
 * primary constructor when both were and the cached defaults-filling constructor otherwise; toJson
 * writes both keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Slot_TextColorJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.TextColor>() {

    private val options = JsonReader.Options.of(
            "content",
            "color"
    )

    /**
     * One String adapter serves both properties; a JSON null for either is rejected with
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.TextColor>? = null

    override fun fromJson(reader: JsonReader): Promo.Slot.TextColor {
        var content: String? = null
        var color: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Skips the value of an unrecognised key so parsing continues with the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0x1 and 0x2 clear, so both keys were read. With only content present mask0
        // is -2, and the reflective constructor supplies color's default.
        if (mask0 == -4) {
            return Promo.Slot.TextColor(
                    content = content as String,
                    color = color as String
            )
        }
        // Some properties are missing: the synthetic constructor fills in their defaults
        val localConstructor = constructorRef ?: Promo.Slot.TextColor::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter that sets this
        // constructor apart from the primary one.
        return localConstructor.newInstance(content, color, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.TextColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options; both values are non-null by type, so both
        // always appear.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        writer.name("color")
        stringAdapter.toJson(writer, value.color)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Promo.Slot.TextColor)"
    }
}
