/*
 * Converts a button group to and from a JSON object holding an orientation string and two nested
 * button objects. The nested objects go through the button adapter that Moshi resolves. The same
 * mask-and-constructor scheme as the other slide adapters decides between direct and reflective
 * construction. toJson writes the three keys back in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlideDto_ButtonsJsonAdapter(moshi: Moshi) : JsonAdapter<SlideDto.Buttons>() {

    private val options = JsonReader.Options.of(
            "orientation",
            "primary",
            "secondary"
    )

    /**
     * Used only for orientation; the name argument only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "orientation")

    /**
     * Reused for both primary and secondary, so both nested objects follow the same rules.
     */
    private val buttonAdapter: JsonAdapter<SlideDto.Button> = moshi.adapter(SlideDto.Button::class.java, kotlin.collections.emptySet(), "primary")

    @Volatile
    private var constructorRef: Constructor<SlideDto.Buttons>? = null

    override fun fromJson(reader: JsonReader): SlideDto.Buttons {
        var orientation: String? = null
        var primary: SlideDto.Button? = null
        var secondary: SlideDto.Button? = null

        reader.beginObject()
        // Bits 0x1, 0x2 and 0x4 mark orientation, primary and secondary.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orientation = stringAdapter.fromJson(reader)
                    if (orientation == null)
                        throw Util.unexpectedNull("orientation", "orientation", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // The nested reader consumes the whole button object, so the loop resumes at
                    // the next key of this group.
                    primary = buttonAdapter.fromJson(reader)
                    if (primary == null)
                        throw Util.unexpectedNull("primary", "primary", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    secondary = buttonAdapter.fromJson(reader)
                    if (secondary == null)
                        throw Util.unexpectedNull("secondary", "secondary", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are read, mask is 0xFFFFFFF8 (-8). Leaving out secondary keeps bit
        // 0x4 set, giving -4 and the reflective branch.
        return if (mask == 0x00000007.inv()) {
            SlideDto.Buttons(
                    orientation = orientation as String,
                    primary = primary as SlideDto.Button,
                    secondary = secondary as SlideDto.Button
            )
        } else {
            // Three field types followed by the int mask and the marker class; the result is
            // cached after the first lookup.
            val localConstructor: Constructor<SlideDto.Buttons> = this.constructorRef ?:
            SlideDto.Buttons::class.java.getDeclaredConstructor(String::class.java, SlideDto.Button::class.java, SlideDto.Button::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(orientation, primary, secondary, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SlideDto.Buttons?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nested button is written as a full object by the button adapter.
        writer.beginObject()
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("primary")
        buttonAdapter.toJson(writer, value.primary)
        writer.name("secondary")
        buttonAdapter.toJson(writer, value.secondary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideDto.Buttons)"
}
