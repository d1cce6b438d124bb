/*
 * Reads and writes Promo.Slot.Button. The five string keys share one string adapter, and
 * borderRadius uses a boxed Int adapter, so only borderRadius may be JSON null. fromJson clears
 * bit i of mask0 for the i-th name in options and fails on null for any string key. It then
 * compares the mask with the all-six-seen value to choose either the direct constructor or the
 * cached reflective default-argument constructor. toJson emits all six keys in the same order as
 * options.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class Promo_Slot_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot.Button?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "titleColor",
            "backgroundColor", "deeplink", "borderColor", "borderRadius")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts and writes
     * null, matching the nullable borderRadius; the primitive int adapter rejects null.
     */
    private val borderRadiusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "borderRadius")

    @Volatile
    private var constructorRef: Constructor<Promo.Slot.Button>? = null

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("Promo.Slot.Button").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Promo.Slot.Button? {
        var title: String? = null
        var titleColor: String? = null
        var backgroundColor: String? = null
        var deeplink: String? = null
        var borderColor: String? = null
        var borderRadius: Int? = null
        // Starts with every bit set. Each key read clears its own bit, so a bit still set at the
        // end marks a key absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    titleColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull("titleColor",
                            "titleColor", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    backgroundColor = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("backgroundColor", "backgroundColor", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deeplink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deeplink",
                            "deeplink", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    borderColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull("borderColor",
                            "borderColor", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // There is no null check here. An explicit JSON null for borderRadius is
                    // accepted and still clears bit 5, so it counts as present and is not replaced
                    // by the constructor's default.
                    borderRadius = borderRadiusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 clears bits 0 to 5, one per key. JSON carrying only title, titleColor,
        // backgroundColor and deeplink ends at 0xfffffff0. That goes to the else branch, where
        // bits 4 and 5 make borderColor and borderRadius take their declared defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            return Promo.Slot.Button(
                title = title ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                titleColor = titleColor ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                backgroundColor = backgroundColor ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                deeplink = deeplink ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                borderColor = borderColor ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"
                ),
                borderRadius = borderRadius
            )
        } else {
            // The parameter types must match the constructor exactly, or getDeclaredConstructor
            // throws NoSuchMethodException: five Strings, a boxed Integer for borderRadius, then
            // the primitive int mask and the marker type.
            val localConstructor: Constructor<Promo.Slot.Button> = this.constructorRef ?:
                    // Mask, ConstructorMarker
                    Promo.Slot.Button::class.java.getDeclaredConstructor(
                        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Strings that were never read are passed as null. For each parameter whose mask bit
            // is still set, the constructor uses that parameter's declared default instead.
            return localConstructor.newInstance(
                title,
                titleColor,
                backgroundColor,
                deeplink,
                borderColor,
                borderRadius,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Promo.Slot.Button?) {
        // A null value throws IllegalArgumentException here. To write null, callers must wrap this
        // adapter with nullSafe(), which handles null before this method runs.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value.titleColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.name("borderColor")
        stringAdapter.toJson(writer, value.borderColor)
        writer.name("borderRadius")
        borderRadiusAdapter.toJson(writer, value.borderRadius)
        writer.endObject()
    }

}
