/*
 * Converts between a JSON object with keys gradientStart, gradientEnd and images and a
 * Promo.Slot.Background. One string adapter serves both string keys, and a parameterized adapter
 * handles the images map. fromJson clears one mask bit per key read and rejects JSON null for any
 * of them. It uses the direct constructor only when all three keys were seen; otherwise it uses
 * the reflected default-argument constructor cached in constructorRef. toJson writes all three
 * keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Promo_Slot_BackgroundJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.Background?>() {
    /**
     * Each name's position in this list is the index selectName returns, so the order must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gradientStart", "gradientEnd"
            , "images")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gradientStart")

    /**
     * Types.newParameterizedType builds the full Map<String, String> type, so Moshi resolves an
     * adapter for string values rather than for a raw map.
     */
    private val imagesAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "images")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.Background>? = null

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("Promo.Slot.Background").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Promo.Slot.Background? {
        var gradientStart: String? = null
        var gradientEnd: String? = null
        var images: Map<String, String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value fails here, with the exception
                    // from unexpectedNull naming the field and reader path. A repeated key
                    // overwrites the earlier value, and its bit simply stays cleared.
                    gradientStart = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gradientStart",
                            "gradientStart", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gradientEnd = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gradientEnd",
                            "gradientEnd", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    images = imagesAdapter.fromJson(reader) ?: throw unexpectedNull("images", "images",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // selectName returns -1 for any name not in options. Skipping both the name
                    // and its value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared, meaning all three keys appeared, so the elvis throws
        // below cannot fire. If only gradientStart arrives, the mask ends at 0xfffffffe. The else
        // branch then runs with bits 1 and 2 still set, and the constructor applies the declared
        // defaults for gradientEnd and images.
        if (mask0 == 0xfffffff8.toInt()) {
            return Promo.Slot.Background(
                gradientStart = gradientStart ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                gradientEnd = gradientEnd ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                images = images ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.String>"
                )
            )
        } else {
            val localConstructor: Constructor<Promo.Slot.Background> = this.constructorRef ?:
                    // Mask, ConstructorMarker
                    Promo.Slot.Background::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The last two arguments are the mask, whose set bits mark parameters to default, and
            // null for the constructor-marker parameter.
            return localConstructor.newInstance(
                gradientStart,
                gradientEnd,
                images,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.Background?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("gradientStart")
        stringAdapter.toJson(writer, value.gradientStart)
        writer.name("gradientEnd")
        stringAdapter.toJson(writer, value.gradientEnd)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.endObject()
    }

}
