/*
 * Maps a JSON object with align, offset and unit onto Promo.Slot.FloaterPosition and back. align
 * and unit share a string adapter, and offset uses Moshi's primitive int adapter; all three reject
 * JSON null. fromJson clears one mask bit per key. It builds directly when all three keys appear,
 * and otherwise through the reflected default-argument constructor cached in constructorRef.
 * toJson writes the keys in options order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Promo_Slot_FloaterPositionJsonAdapter(moshi: Moshi) :
        JsonAdapter<Promo.Slot.FloaterPosition?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("align", "offset", "unit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "align")

    /**
     * Int::class.java is the primitive int class, so Moshi returns its non-nullable int adapter
     * here.
     */
    private val offsetAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.FloaterPosition>? = null

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("Promo.Slot.FloaterPosition").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Promo.Slot.FloaterPosition? {
        var align: String? = null
        // Starts at 0 rather than null because the reflective path passes offset to a primitive
        // int parameter, and reflection cannot unbox null into int. When the key is missing, bit 1
        // stays set, and the constructor uses offset's declared default, if it has one, instead of
        // this 0.
        var offset: Int? = 0
        var unit: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    align = stringAdapter.fromJson(reader) ?: throw unexpectedNull("align", "align",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for offset is rejected here with the field name and reader path,
                    // just as for the two string keys.
                    offset = offsetAdapter.fromJson(reader) ?: throw unexpectedNull("offset",
                            "offset", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("unit", "unit", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means align, offset and unit were all read; offset!! below cannot fail,
        // because offset starts non-null and only receives non-null values. For
        // {"align":"x","unit":"y"}, the mask ends at 0xfffffffa. Bit 1 is still set, so the else
        // branch defaults offset.
        if (mask0 == 0xfffffff8.toInt()) {
            return Promo.Slot.FloaterPosition(
                align = align ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                offset = offset!!,
                unit = unit ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                )
            )
        } else {
            // Unlike Button's boxed borderRadius, offset appears here as the primitive int type.
            // This matches a non-nullable Int parameter, followed by the int mask and the marker
            // type.
            val localConstructor: Constructor<Promo.Slot.FloaterPosition> = this.constructorRef ?:
                    // Mask, ConstructorMarker
                    Promo.Slot.FloaterPosition::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                align,
                offset,
                unit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.FloaterPosition?) {
        // Null input throws IllegalArgumentException. Otherwise align, offset and unit are written
        // in that order, each through its own adapter.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("align")
        stringAdapter.toJson(writer, value.align)
        writer.name("offset")
        offsetAdapter.toJson(writer, value.offset)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

}
