/*
 * Converts Promo to and from a JSON object with "banners" and "pinups" lists and a "direct"
 * object, each handled by an adapter from Moshi. Reading records in a bitmask which keys arrived.
 * When all three are present it calls the ordinary constructor; otherwise it reflectively calls
 * Promo's defaults constructor so that absent properties take their Kotlin default values. That
 * constructor is looked up once and kept in constructorRef. Writing always emits all three keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PromoJsonAdapter(moshi: Moshi) : JsonAdapter<Promo>() {
    /**
     * Volatile so a constructor cached by one thread is visible to the others; if two threads race
     * on the first lookup, both look it up and store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<Promo>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("banners", "pinups", "direct")
    /**
     * MutableList::class.java is java.util.List, so this resolves the same adapter as the declared
     * List<Promo.Banner>.
     */
    private val bannersAdapter: JsonAdapter<List<Promo.Banner>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Promo.Banner::class.java
        ), emptySet(), "banners"
    )
    private val pinupsAdapter: JsonAdapter<List<Promo.Pinup>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Promo.Pinup::class.java
        ), emptySet(), "pinups"
    )
    private val directAdapter: JsonAdapter<Promo.Direct> =
        moshi.adapter(Promo.Direct::class.java, emptySet(), "direct")

    override fun fromJson(reader: JsonReader): Promo {
        reader.beginObject()
        var banners: List<Promo.Banner>? = null
        var pinups: List<Promo.Pinup>? = null
        var direct: Promo.Direct? = null
        // Each property read clears its bit; a fully cleared mask means no defaults are needed.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    banners = bannersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banners", "banners", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pinups = pinupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinups", "pinups", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    direct = directAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direct", "direct", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, reached only when all three keys were read, so the
        // casts below cannot fail.
        if (mask == -8) {
            return Promo(
                banners = banners as List<Promo.Banner>,
                pinups = pinups as List<Promo.Pinup>,
                direct = direct as Promo.Direct
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<Promo> = constructorRef ?: Promo::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Promo.Direct::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Set bits tell the defaults constructor which parameters to replace. If only "banners"
        // and "direct" were read, mask is -1 & ~1 & ~4 = -6, so bit 1 stays set and pinups gets
        // its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(banners, pinups, direct, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Promo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banners")
        bannersAdapter.toJson(writer, value_.banners)
        writer.name("pinups")
        pinupsAdapter.toJson(writer, value_.pinups)
        writer.name("direct")
        directAdapter.toJson(writer, value_.direct)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Promo" + ")"
    }
}
