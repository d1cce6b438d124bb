/*
 * Converts a slide to and from a JSON object with eight keys. It hands strings, the integer delay,
 * the two text blocks and the button group to adapters that it fetches once from the Moshi
 * instance. fromJson rejects explicit nulls and clears one mask bit for each key it reads. A fully
 * cleared mask builds the slide directly, while any other mask goes through a reflected
 * constructor that is looked up once and then cached. toJson always writes all eight keys in a
 * fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlideDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SlideDto>() {

    /**
     * selectName returns positions in this list, so the when branches and mask bits in fromJson
     * depend on this exact order.
     */
    private val options = JsonReader.Options.of(
        "slug",
        "imageUrl",
        "transitionDelay",
        "verticalAlign",
        "horizontalAlign",
        "title",
        "body",
        "buttons"
    )

    /**
     * One instance serves slug, imageUrl, verticalAlign and horizontalAlign; the last argument
     * only names the field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "slug")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "transitionDelay")

    /**
     * Serves both title and body.
     */
    private val nullableTextAdapter: JsonAdapter<SlideDto.Content> = moshi.adapter(SlideDto.Content::class.java, kotlin.collections.emptySet(), "title")

    private val nullableButtonsAdapter: JsonAdapter<SlideDto.Buttons> = moshi.adapter(SlideDto.Buttons::class.java, kotlin.collections.emptySet(), "buttons")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; at worst, a
     * race repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SlideDto>? = null

    override fun fromJson(reader: JsonReader): SlideDto {
        var slug: String? = null
        var imageUrl: String? = null
        // Starts at 0, not null, so an absent delay still passes the int argument that the
        // reflected constructor needs.
        var transitionDelay: Int? = 0
        var verticalAlign: String? = null
        var horizontalAlign: String? = null
        var title: SlideDto.Content? = null
        var body: SlideDto.Content? = null
        var buttons: SlideDto.Buttons? = null

        reader.beginObject()
        // Begins with every bit set. Each key clears its own bit, from slug at 0x1 to buttons at
        // 0x80, and a repeated key overwrites its value and clears the same bit again.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null)
                        // An explicit JSON null fails for every key, so only an absent key can
                        // leave a field unset.
                        throw Util.unexpectedNull("slug", "slug", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null)
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    transitionDelay = intAdapter.fromJson(reader)
                    if (transitionDelay == null)
                        throw Util.unexpectedNull("transitionDelay", "transitionDelay", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    verticalAlign = stringAdapter.fromJson(reader)
                    if (verticalAlign == null)
                        throw Util.unexpectedNull("verticalAlign", "verticalAlign", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    horizontalAlign = stringAdapter.fromJson(reader)
                    if (horizontalAlign == null)
                        throw Util.unexpectedNull("horizontalAlign", "horizontalAlign", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    title = nullableTextAdapter.fromJson(reader)
                    if (title == null)
                        throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    body = nullableTextAdapter.fromJson(reader)
                    if (body == null)
                        throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    buttons = nullableButtonsAdapter.fromJson(reader)
                    if (buttons == null)
                        throw Util.unexpectedNull("buttons", "buttons", reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all eight keys read, mask is 0xFFFFFF00 (-256), which equals 0xFF.inv(), so none of
        // these casts can fail. If only buttons was missing, mask would be -128 and the else
        // branch would run.
        return if (mask == 0x000000FF.inv()) {
            SlideDto(
                slug = slug as String,
                imageUrl = imageUrl as String,
                transitionDelay = transitionDelay!!,
                verticalAlign = verticalAlign as String,
                horizontalAlign = horizontalAlign as String,
                title = title as SlideDto.Content,
                body = body as SlideDto.Content,
                buttons = buttons as SlideDto.Buttons
            )
        } else {
            // The parameter list is the eight field types followed by an int and the marker class,
            // which is the shape Kotlin gives to a constructor with default arguments.
            val localConstructor: Constructor<SlideDto> = this.constructorRef ?:
            SlideDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,Int::class.java, String::class.java, String::class.java,
                SlideDto.Content::class.java, SlideDto.Content::class.java, SlideDto.Buttons::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Bits still set in mask tell that constructor which parameters take their declared
            // defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(slug, imageUrl, transitionDelay, verticalAlign, horizontalAlign, title, body, buttons, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SlideDto?) {
        // A null slide is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nested title, body and buttons values are written by whatever adapters Moshi resolved
        // for their types.
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("transitionDelay")
        intAdapter.toJson(writer, value.transitionDelay)
        writer.name("verticalAlign")
        stringAdapter.toJson(writer, value.verticalAlign)
        writer.name("horizontalAlign")
        stringAdapter.toJson(writer, value.horizontalAlign)
        writer.name("title")
        nullableTextAdapter.toJson(writer, value.title)
        writer.name("body")
        nullableTextAdapter.toJson(writer, value.body)
        writer.name("buttons")
        nullableButtonsAdapter.toJson(writer, value.buttons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SlideDto)"
}
