/*
 * Converts one slide button to and from a JSON object of four required string keys. All four keys
 * share one string adapter, and any explicit null is rejected. fromJson builds the button directly
 * when every key was present. Otherwise it calls a cached reflected constructor and passes a mask
 * of the keys that were missing. toJson writes the same four keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlideDto_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<SlideDto.Button>() {

    /**
     * The indices here drive the when branches in fromJson, so the order must stay in step with
     * them.
     */
    private val options = JsonReader.Options.of(
        "title",
        "titleColor",
        "backgroundColor",
        "deeplink"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    /**
     * Filled on the first object that lacks a key, then reused by later ones.
     */
    @Volatile
    private var constructorRef: Constructor<SlideDto.Button>? = null

    override fun fromJson(reader: JsonReader): SlideDto.Button {
        var title: String? = null
        var titleColor: String? = null
        var backgroundColor: String? = null
        var deeplink: String? = null

        reader.beginObject()
        // Bits 0x1, 0x2, 0x4 and 0x8 stand for title, titleColor, backgroundColor and deeplink and
        // are cleared as each key is read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null)
                        // Rejecting null here means a set variable always holds a real string.
                        throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    titleColor = stringAdapter.fromJson(reader)
                    if (titleColor == null)
                        throw Util.unexpectedNull("titleColor", "titleColor", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    if (backgroundColor == null)
                        throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    deeplink = stringAdapter.fromJson(reader)
                    if (deeplink == null)
                        throw Util.unexpectedNull("deeplink", "deeplink", reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys read, mask is 0xFFFFFFF0 (-16), which equals 0xF.inv(). A button
        // without deeplink keeps bit 0x8 set, so mask is -8 and the reflective branch runs.
        return if (mask == 0x000000F.inv()) {
            SlideDto.Button(
                title = title as String,
                titleColor = titleColor as String,
                backgroundColor = backgroundColor as String,
                deeplink = deeplink as String
            )
        } else {
            val localConstructor: Constructor<SlideDto.Button> = this.constructorRef ?:
            SlideDto.Button::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask's set bits select which parameters fall back to their Kotlin defaults, and
            // any value that is still null is passed in those slots.
            localConstructor.newInstance(title, titleColor, backgroundColor, deeplink, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SlideDto.Button?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is always written, even when the button was read from JSON that omitted it.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value.titleColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideDto.Button)"
}
