/*
 * Converts Promo.Position to and from JSON, handing the nested in, repeat and screen values to
 * adapters obtained from the same Moshi instance. fromJson walks the object once, storing each
 * recognised key's value and clearing that key's mask bit. When all six keys were seen it calls
 * the constructor directly. Otherwise it goes through the cached synthetic constructor so that
 * Kotlin fills in defaults for the missing properties. toJson writes all six keys in a fixed
 * order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_PositionJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Position>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("in", "offset", "ordernum", "repeat", "dynamicOffset", "screen")

    /**
     * The JSON key "in" is a Kotlin keyword, so the local variable is named targets and the
     * constructor argument is written in backticks.
     */
    private val inAdapter: JsonAdapter<Promo.Position.In> =
        moshi.adapter(Promo.Position.In::class.java, emptySet(), "in")

    /**
     * Shared by offset and ordernum.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    private val repeatAdapter: JsonAdapter<Promo.Position.Repeat> =
        moshi.adapter(Promo.Position.Repeat::class.java, emptySet(), "repeat")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "dynamicOffset")

    private val screenAdapter: JsonAdapter<Promo.Screen> =
        moshi.adapter(Promo.Screen::class.java, emptySet(), "screen")

    @Volatile
    private var constructorRef: Constructor<Promo.Position>? = null

    override fun fromJson(reader: JsonReader): Promo.Position {
        var targets: Promo.Position.In? = null
        var offset = 0
        var ordernum = 0
        var repeat: Promo.Position.Repeat? = null
        var dynamicOffset = false
        var screen: Promo.Screen? = null
        // One bit per property, cleared when it is read; missing ones fall back to constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error reports the property as "in_" and the JSON key as "in".
                    targets = this.inAdapter.fromJson(reader) ?: throw Util.unexpectedNull("in_", "in", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    offset = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ordernum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordernum", "ordernum", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // Unlike the other keys, repeat accepts a JSON null. The null is stored and
                    // the bit is still cleared, so an explicit null replaces the constructor
                    // default rather than falling back to it.
                    repeat = this.repeatAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    dynamicOffset = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dynamicOffset", "dynamicOffset", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    screen = this.screenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen", reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Six bits cleared from -1 give -64 (binary ...11000000); only then are all locals set.
        // The casts cannot fail because every key except repeat rejected null.
        if (mask == -64) {
            return Promo.Position(
                `in` = targets as Promo.Position.In,
                offset = offset,
                ordernum = ordernum,
                repeat = repeat,
                dynamicOffset = dynamicOffset,
                screen = screen as Promo.Screen)
        }
        // For a partial object, the synthetic constructor takes the six properties, the int mask
        // and the marker. It is looked up reflectively once and kept in constructorRef.
        val localConstructor: Constructor<Promo.Position> = this.constructorRef
            ?: Promo.Position::class.java.getDeclaredConstructor(
                Promo.Position.In::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Promo.Position.Repeat::class.java, Boolean::class.javaPrimitiveType, Promo.Screen::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Placeholders such as offset 0 or dynamicOffset false are ignored for any property whose
        // mask bit is still set.
        return localConstructor.newInstance(targets, offset, ordernum, repeat, dynamicOffset, screen, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Position?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("in")
        this.inAdapter.toJson(writer, value.`in`)
        writer.name("offset")
        this.intAdapter.toJson(writer, value.offset)
        writer.name("ordernum")
        this.intAdapter.toJson(writer, value.ordernum)
        writer.name("repeat")
        // repeat may be null; how that null is written is left to repeatAdapter and the writer.
        this.repeatAdapter.toJson(writer, value.repeat)
        writer.name("dynamicOffset")
        this.booleanAdapter.toJson(writer, value.dynamicOffset)
        writer.name("screen")
        this.screenAdapter.toJson(writer, value.screen)
        writer.endObject()
    }

    /**
     * 36 = 21 characters for "GeneratedJsonAdapter(" + 14 for "Promo.Position" + 1 for ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Promo.Position").append(')') }
}
