/*
 * Converts Promo.Slot.Lottie to and from a JSON object with the keys url, repeatMode, repeatCount,
 * hideAtEnd and keepState through Moshi. fromJson clears one bit of mask0 per key read and rejects
 * a JSON null for any of them. With all five present it calls the primary constructor; otherwise
 * it calls the cached defaults-filling constructor with the mask. toJson always writes all five
 * keys in order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Slot_LottieJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.Lottie>() {

    private val options = JsonReader.Options.of(
            "url",
            "repeatMode",
            "repeatCount",
            "hideAtEnd",
            "keepState"
    )

    /**
     * Shared by url and repeatMode, both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "repeatCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hideAtEnd")

    /**
     * Looked up once and reused for every later read that has missing keys.
     */
    @Volatile
    private var constructorRef: Constructor<Promo.Slot.Lottie>? = null

    override fun fromJson(reader: JsonReader): Promo.Slot.Lottie {
        var url: String? = null
        var repeatMode: String? = null
        var repeatCount: Int = 0
        var hideAtEnd: Boolean = false
        var keepState: Boolean = false
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // repeatMode is taken as any string; no set of allowed values is checked here.
                    repeatMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatMode", "repeatMode", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    repeatCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatCount", "repeatCount", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    hideAtEnd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideAtEnd", "hideAtEnd", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    keepState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keepState", "keepState", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Consumes an unknown key and its value, whatever its shape, so the loop moves
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 leaves only the five low bits clear. A payload with just url and repeatMode gives -1
        // with 0x1 and 0x2 cleared, i.e. -4, so the reflective path fills repeatCount, hideAtEnd
        // and keepState from their defaults.
        if (mask0 == -32) {
            // The casts to String cannot fail here: a bit is cleared only after a non-null value
            // was stored, and -32 means the bits for url and repeatMode are clear.
            return Promo.Slot.Lottie(
                    url = url as String,
                    repeatMode = repeatMode as String,
                    repeatCount = repeatCount,
                    hideAtEnd = hideAtEnd,
                    keepState = keepState
            )
        }
        // Some properties are missing: the synthetic constructor fills in their defaults
        val localConstructor = constructorRef ?: Promo.Slot.Lottie::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(url, repeatMode, repeatCount, hideAtEnd, keepState, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.Lottie?) {
        if (value == null) {
            // Writing a null Lottie is refused; wrapping the adapter with nullSafe() makes it
            // write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("repeatMode")
        stringAdapter.toJson(writer, value.repeatMode)

        writer.name("repeatCount")
        intAdapter.toJson(writer, value.repeatCount)

        writer.name("hideAtEnd")
        booleanAdapter.toJson(writer, value.hideAtEnd)

        writer.name("keepState")
        booleanAdapter.toJson(writer, value.keepState)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Promo.Slot.Lottie)"
    }
}
