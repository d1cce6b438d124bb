/*
 * Maps the JSON object holding primary, secondary, close and rateUsGrades onto Promo.Slot.Buttons
 * and back. All three single buttons go through one shared Promo.Slot.Button adapter. rateUsGrades
 * goes through a map adapter with string keys and values of that same Button type. No key is
 * null-checked, so the mask records presence only. It selects the direct constructor when all four
 * keys appeared, and the cached default-argument constructor otherwise.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Slot_ButtonsJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.Buttons?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary",
            "close", "rateUsGrades")

    /**
     * A single adapter instance is reused for primary, secondary and close, since all three hold
     * the same type.
     */
    private val buttonAdapter: JsonAdapter<Promo.Slot.Button> = moshi.adapter(Promo.Slot.Button::class.java,
        emptySet(), "primary")

    /**
     * Builds the parameterized Map<String, Promo.Slot.Button> type so that each map value is
     * decoded as a Button object.
     */
    private val rateUsGradesAdapter: JsonAdapter<Map<String, Promo.Slot.Button>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Promo.Slot.Button::class.java), emptySet(), "rateUsGrades")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.Buttons>? = null

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("Promo.Slot.Buttons").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Promo.Slot.Buttons? {
        var primary: Promo.Slot.Button? = null
        var secondary: Promo.Slot.Button? = null
        var close: Promo.Slot.Button? = null
        var rateUsGrades: Map<String, Promo.Slot.Button>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Whatever buttonAdapter returns, JSON null included, is stored, and bit 0 is
                    // cleared. An explicit null therefore counts as present and overrides any
                    // declared default.
                    primary = buttonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    secondary = buttonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    close = buttonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rateUsGrades = rateUsGradesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 clears bits 0 to 3, one per key. If only rateUsGrades appears, the mask ends
        // at 0xfffffff7. Bits 0 to 2 remain set, so primary, secondary and close take their
        // constructor defaults through the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return Promo.Slot.Buttons(
                primary = primary,
                secondary = secondary,
                close = close,
                rateUsGrades = rateUsGrades
            )
        } else {
            // The reflected constructor is looked up once and cached in constructorRef for later
            // calls. Its signature lists three Button parameters, the map, the primitive int mask
            // and the marker type.
            val localConstructor: Constructor<Promo.Slot.Buttons> = this.constructorRef ?:
                    // Mask, ConstructorMarker
                    Promo.Slot.Buttons::class.java.getDeclaredConstructor(
                        Promo.Slot.Button::class.java,
        Promo.Slot.Button::class.java,
        Promo.Slot.Button::class.java,
        Map::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                primary,
                secondary,
                close,
                rateUsGrades,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written even when its value is null, and a null field is handed to the nested
     * adapter as is. The output follows options order, so it reads back through fromJson with all
     * bits cleared.
     */
    override fun toJson(writer: JsonWriter, value: Promo.Slot.Buttons?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("primary")
        buttonAdapter.toJson(writer, value.primary)
        writer.name("secondary")
        buttonAdapter.toJson(writer, value.secondary)
        writer.name("close")
        buttonAdapter.toJson(writer, value.close)
        writer.name("rateUsGrades")
        rateUsGradesAdapter.toJson(writer, value.rateUsGrades)
        writer.endObject()
    }

}
