/*
 * Converts Promo.Conditions, whose only key is "having", to and from JSON, using the Promo.Having
 * adapter from Moshi for the nested value. Reading uses the plain constructor when "having" is
 * present. Otherwise it uses the cached defaults constructor, so an object without the key relies
 * on that parameter's Kotlin default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class Promo_ConditionsJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Conditions>() {
    @Volatile
    private var constructorRef: Constructor<Promo.Conditions>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("having")
    private val havingAdapter: JsonAdapter<Promo.Having> =
        moshi.adapter(Promo.Having::class.java, emptySet(), "having")

    override fun fromJson(reader: JsonReader): Promo.Conditions {
        reader.beginObject()
        var having: Promo.Having? = null
        // The bit is cleared once "having" is read; a cleared mask means no defaults are needed.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws unexpectedNull; only an absent key reaches the
                    // defaults path.
                    having = havingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("having", "having", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is exactly -1 & ~1.
        if (mask == -2) {
            return Promo.Conditions(
                having = having as Promo.Having
            )
        }
        // A missing property is filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<Promo.Conditions> = constructorRef ?: Promo.Conditions::class.java.getDeclaredConstructor(
            Promo.Having::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For {} the mask stays -1, so bit 0 is set and the constructor replaces the null having
        // with its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(having, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Promo.Conditions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, even though reading tolerates its absence.
        writer.name("having")
        havingAdapter.toJson(writer, value_.having)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Promo.Conditions" + ")"
    }
}
