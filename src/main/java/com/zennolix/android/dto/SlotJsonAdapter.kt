/*
 * Reads and writes Slot as a JSON object with seven named keys. fromJson matches each key by its
 * index in options and passes the value to one of four nested adapters. It also records in a bit
 * mask which keys it has read. It then builds Slot either directly or through Kotlin's
 * defaults-filling constructor, which is looked up by reflection once and cached in
 * constructorRef.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlotJsonAdapter(moshi: Moshi) : JsonAdapter<Slot>() {

    /**
     * The index of each name here is the branch number in fromJson's when, and bit n of the mask
     * belongs to the name at index n; reordering one without the others mismatches fields.
     */
    private val options = JsonReader.Options.of(
        "images",
        "background",
        "title",
        "body",
        "disclaimer",
        "age",
        "buttons"
    )

    /**
     * Requests a Map<String, String> adapter; MutableMap::class.java is java.util.Map, the same
     * class as the Map declared on Slot.
     */
    private val imagesAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            String::class.java
        ),
        emptySet(),
        "images"
    )

    private val backgroundAdapter = moshi.adapter<Promo.Slot.Background>(Promo.Slot.Background::class.java, emptySet(), "background")

    /**
     * One TextColor adapter serves title, body, disclaimer and age; it reads and writes all four
     * even though "title" is the name passed to the lookup.
     */
    private val textColorAdapter = moshi.adapter<Promo.Slot.TextColor>(Promo.Slot.TextColor::class.java, emptySet(), "title")

    private val buttonsAdapter = moshi.adapter<Promo.Slot.Buttons>(Promo.Slot.Buttons::class.java, emptySet(), "buttons")

    @Volatile
    private var constructorRef: Constructor<Slot>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(Slot)"

    override fun fromJson(reader: JsonReader): Slot {
        // Starts with all 32 bits set; each key read clears its own bit (images 1, background 2,
        // title 4, body 8, disclaimer 0x10, age 0x20, buttons 0x40), and a bit still set later
        // means use the default.
        var mask = -1
        reader.beginObject()
        var images: Map<String, String>? = null
        var background: Promo.Slot.Background? = null
        var title: Promo.Slot.TextColor? = null
        var body: Promo.Slot.TextColor? = null
        var disclaimer: Promo.Slot.TextColor? = null
        var age: Promo.Slot.TextColor? = null
        var buttons: Promo.Slot.Buttons? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    images = imagesAdapter.fromJson(reader)
                    // An explicit JSON null fails here instead of falling back to the default;
                    // only an absent key gets the default.
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                    // A repeated key is read again and overwrites the value; its bit is already
                    // clear, so the mask does not change.
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    background = backgroundAdapter.fromJson(reader)
                    if (background == null) {
                        throw Util.unexpectedNull("background", "background", reader)
                    }
                    mask = mask and (0x00000002).inv()
                }
                2 -> {
                    title = textColorAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and (0x00000004).inv()
                }
                3 -> {
                    body = textColorAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                    mask = mask and (0x00000008).inv()
                }
                4 -> {
                    disclaimer = textColorAdapter.fromJson(reader)
                    if (disclaimer == null) {
                        throw Util.unexpectedNull("disclaimer", "disclaimer", reader)
                    }
                    mask = mask and (0x00000010).inv()
                }
                5 -> {
                    age = textColorAdapter.fromJson(reader)
                    if (age == null) {
                        throw Util.unexpectedNull("age", "age", reader)
                    }
                    mask = mask and (0x00000020).inv()
                }
                6 -> {
                    buttons = buttonsAdapter.fromJson(reader)
                    if (buttons == null) {
                        throw Util.unexpectedNull("buttons", "buttons", reader)
                    }
                    mask = mask and (0x00000040).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All seven properties present: call the primary constructor directly.
        if (mask == 0xffffff80.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Slot(
                images = images as Map<String, String>,
                background = background as Promo.Slot.Background,
                title = title as Promo.Slot.TextColor,
                body = body as Promo.Slot.TextColor,
                disclaimer = disclaimer as Promo.Slot.TextColor,
                age = age as Promo.Slot.TextColor,
                buttons = buttons as Promo.Slot.Buttons
            )
        } else {
            // Some properties missing: use the synthetic constructor that fills in defaults per mask bit.
            val localConstructor: Constructor<Slot> = this.constructorRef
                ?: Slot::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Promo.Slot.Background::class.java,
                    Promo.Slot.TextColor::class.java,
                    Promo.Slot.TextColor::class.java,
                    Promo.Slot.TextColor::class.java,
                    Promo.Slot.TextColor::class.java,
                    Promo.Slot.Buttons::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Absent values are passed as null, and the mask tells the constructor which ones to
            // replace with Slot's defaults. For example, reading only images and title gives mask
            // 0xfffffffa, so the other five take defaults. The final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                images,
                background,
                title,
                body,
                disclaimer,
                age,
                buttons,
                mask,
                null
            )
        }
    }

    /**
     * Writes all seven keys in a fixed order even when a value equals its default, so the output
     * always has every key.
     */
    override fun toJson(writer: JsonWriter, value: Slot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("background")
        backgroundAdapter.toJson(writer, value.background)
        writer.name("title")
        textColorAdapter.toJson(writer, value.title)
        writer.name("body")
        textColorAdapter.toJson(writer, value.body)
        writer.name("disclaimer")
        textColorAdapter.toJson(writer, value.disclaimer)
        writer.name("age")
        textColorAdapter.toJson(writer, value.age)
        writer.name("buttons")
        buttonsAdapter.toJson(writer, value.buttons)
        writer.endObject()
    }
}
