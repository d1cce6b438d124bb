/*
 * Converts Promo.Banner to and from a JSON object of seven keys: the uuid and slug strings, the
 * nested layout, position, counters and conditions objects, and a Long requestTimestamp, each
 * handled by an adapter from Moshi. Reading tracks the keys it receives in a bitmask. If any key
 * is absent, it builds the banner through its reflective defaults constructor, cached in
 * constructorRef, so missing properties take their Kotlin defaults. Writing emits all seven keys
 * in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class Promo_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Banner>() {
    @Volatile
    private var constructorRef: Constructor<Promo.Banner>? = null
    /**
     * Indices 0 to 6 of these names match the when branches in fromJson and the mask bits 1
     * through 0x40.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid", "slug", "layout", "position", "counters",
            "conditions", "requestTimestamp"
        )
    /**
     * One String adapter reads and writes both uuid and slug.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val layoutAdapter: JsonAdapter<Promo.Layout> =
        moshi.adapter(Promo.Layout::class.java, emptySet(), "layout")
    private val positionAdapter: JsonAdapter<Promo.Position> =
        moshi.adapter(Promo.Position::class.java, emptySet(), "position")
    private val countersAdapter: JsonAdapter<Promo.Counters> =
        moshi.adapter(Promo.Counters::class.java, emptySet(), "counters")
    private val conditionsAdapter: JsonAdapter<Promo.Conditions> =
        moshi.adapter(Promo.Conditions::class.java, emptySet(), "conditions")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "requestTimestamp")

    override fun fromJson(reader: JsonReader): Promo.Banner {
        // A primitive Long cannot start as null, so it starts at 0. When the key is absent, this 0
        // is only a placeholder, because bit 0x40 stays set and the defaults constructor
        // substitutes the declared default.
        var requestTimestamp: Long = 0
        reader.beginObject()
        // Each property read clears its bit; a fully cleared mask means no defaults are needed.
        var mask = -1
        var uuid: String? = null
        var slug: String? = null
        var layout: Promo.Layout? = null
        var position: Promo.Position? = null
        var counters: Promo.Counters? = null
        var conditions: Promo.Conditions? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    layout = layoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout", "layout", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    counters = countersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counters", "counters", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    conditions =
                        conditionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    // A JSON null here throws rather than falling back to the default; only an
                    // absent key uses the default.
                    requestTimestamp =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "requestTimestamp", "requestTimestamp",
                            reader
                        )
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unmatched names leave the mask untouched, so extra keys never change which
                    // defaults apply.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the seven low bits (1+2+4+8+0x10+0x20+0x40 = 127) cleared, which means
        // every key was read.
        if (mask == -128) {
            return Promo.Banner(
                uuid = uuid as String,
                slug = slug as String,
                layout = layout as Promo.Layout,
                position = position as Promo.Position,
                counters = counters as Promo.Counters,
                conditions = conditions as Promo.Conditions,
                requestTimestamp = requestTimestamp
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<Promo.Banner> = constructorRef ?: Promo.Banner::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Promo.Layout::class.java, Promo.Position::class.java,
            Promo.Counters::class.java, Promo.Conditions::class.java, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // A banner lacking only requestTimestamp ends with mask -128 | 0x40 = -64, so only that
        // parameter takes its default. The mask goes in as the Int argument and null fills the
        // marker slot.
        return localConstructor.newInstance(
            uuid, slug, layout, position, counters, conditions, requestTimestamp, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Promo.Banner?) {
        // Null values are rejected; nullSafe() is needed to serialize a nullable banner.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All seven keys are written on every call, in the same order as the options.
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("layout")
        layoutAdapter.toJson(writer, value_.layout)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("counters")
        countersAdapter.toJson(writer, value_.counters)
        writer.name("conditions")
        conditionsAdapter.toJson(writer, value_.conditions)
        writer.name("requestTimestamp")
        longAdapter.toJson(writer, value_.requestTimestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Promo.Banner" + ")"
    }
}
