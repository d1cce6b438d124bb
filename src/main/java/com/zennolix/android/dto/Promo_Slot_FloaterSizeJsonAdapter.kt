/*
 * Converts Promo.Slot.FloaterSize to and from a JSON object with the keys width, height, unit,
 * ratio and preferableHeight through Moshi. fromJson matches each key against options, decodes it
 * with the adapter for its type and clears that key's bit in mask0. When all five were seen it
 * calls the primary constructor directly; otherwise it calls the defaults-filling constructor
 * cached in constructorRef and passes the mask. toJson writes the five keys in the same fixed
 * order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Slot_FloaterSizeJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.FloaterSize>() {

    /**
     * The position of each key is both the index selectName returns and its bit in mask0 (width
     * 0x1 up to preferableHeight 0x10), so adding or reordering keys means updating the when
     * branches, the masks and the -32 check together.
     */
    private val options = JsonReader.Options.of(
            "width",
            "height",
            "unit",
            "ratio",
            "preferableHeight"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "ratio")

    /**
     * Built from the boxed Integer type, so a JSON null decodes to null and is kept; this is the
     * one property here with no unexpectedNull check.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "preferableHeight")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.FloaterSize>? = null

    override fun fromJson(reader: JsonReader): Promo.Slot.FloaterSize {
        var width: Int = 0
        var height: Int = 0
        var unit: String? = null
        var ratio: Float = 0f
        var preferableHeight: Int? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    ratio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // An explicit null still clears bit 0x10, so the key counts as present and
                    // null is passed on instead of the default.
                    preferableHeight = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 has only the low five bits clear, meaning every key was read. If ratio were missing,
        // mask0 would be -32 | 0x8, that is -24, and the reflective path below runs.
        if (mask0 == -32) {
            return Promo.Slot.FloaterSize(
                    width = width,
                    height = height,
                    unit = unit as String,
                    ratio = ratio,
                    preferableHeight = preferableHeight
            )
        }
        // Some properties are missing: the synthetic constructor fills in their defaults
        val localConstructor = constructorRef ?: Promo.Slot.FloaterSize::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(width, height, unit, ratio, preferableHeight, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.FloaterSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)

        writer.name("height")
        intAdapter.toJson(writer, value.height)

        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)

        writer.name("ratio")
        floatAdapter.toJson(writer, value.ratio)

        writer.name("preferableHeight")
        nullableIntAdapter.toJson(writer, value.preferableHeight)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Promo.Slot.FloaterSize)"
    }
}
