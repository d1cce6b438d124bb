/*
 * Reads a JSON object with a single "lottie" key into a Promo.Slot.Animation and writes one back.
 * The nested value goes through the Moshi adapter for Promo.Slot.Lottie. fromJson records in a bit
 * mask whether the key was seen. It then calls the plain constructor when the key was present, or
 * otherwise the Kotlin default-argument constructor found by reflection. toJson always writes the
 * key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Slot_AnimationJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.Animation?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lottie")

    private val lottieAdapter: JsonAdapter<Promo.Slot.Lottie> = moshi.adapter(Promo.Slot.Lottie::class.java, emptySet(), "lottie")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.Animation>? = null

    override fun toString(): String {
        // Capacity 42 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 20 for the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("Promo.Slot.Animation").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Promo.Slot.Animation? {
        var lottie: Promo.Slot.Lottie? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lottie = lottieAdapter.fromJson(reader)
                    // Clearing bit 0 marks "lottie" as seen, even when its value was JSON null, so
                    // a present null is passed on rather than replaced by a default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key appeared. A missing key leaves the mask at -1, and the
        // reflective call below passes that mask, whose set bit 0 tells the default-argument
        // constructor to use lottie's declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            return Promo.Slot.Animation(
                lottie = lottie
            )
        } else {
            val localConstructor: Constructor<Promo.Slot.Animation> = this.constructorRef ?:
                    // Mask, ConstructorMarker
                    Promo.Slot.Animation::class.java.getDeclaredConstructor(
                        Promo.Slot.Lottie::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                lottie,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.Animation?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("lottie")
        lottieAdapter.toJson(writer, value.lottie)
        writer.endObject()
    }

}
