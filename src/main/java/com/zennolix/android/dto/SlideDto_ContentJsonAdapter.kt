/*
 * Converts a text block to and from a JSON object with two string keys, content and color. Both
 * keys go through one string adapter, and an explicit null fails. If both keys appear, the block
 * is built directly. Otherwise a cached reflected constructor receives the mask of the missing
 * keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlideDto_ContentJsonAdapter(moshi: Moshi) : JsonAdapter<SlideDto.Content>() {

    /**
     * Index 0 is content and index 1 is color, matching the branches below.
     */
    private val options = JsonReader.Options.of("content", "color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<SlideDto.Content>? = null

    override fun fromJson(reader: JsonReader): SlideDto.Content {
        var content: String? = null
        var color: String? = null

        reader.beginObject()
        // Reading content clears 0x1 and reading color clears 0x2; unknown keys leave the mask
        // unchanged.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null)
                        throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    color = stringAdapter.fromJson(reader)
                    if (color == null)
                        throw Util.unexpectedNull("color", "color", reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys give 0xFFFFFFFC (-4). An object with only content leaves mask at -2, so the
        // reflective branch is used.
        return if (mask == 0x00000003.inv()) {
            SlideDto.Content(
                    content = content as String,
                    color = color as String
            )
        } else {
            val localConstructor: Constructor<SlideDto.Content> = this.constructorRef ?:
            SlideDto.Content::class.java.getDeclaredConstructor(String::class.java ,String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The still-null value is passed alongside the mask, whose set bit tells the
            // constructor to use that parameter's default.
            localConstructor.newInstance(content, color, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SlideDto.Content?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, content first.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideDto.Content)"
}
