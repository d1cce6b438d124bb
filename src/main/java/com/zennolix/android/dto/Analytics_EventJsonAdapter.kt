/*
 * Converts Analytics.Event to and from a JSON object with the keys name, adjustToken and
 * requiredAttributes, using a String adapter and a Map<String, Any> adapter obtained from Moshi.
 * Reading walks the object once, stores each known value and clears one bit per key in an int
 * mask. The final mask decides between the plain constructor and Kotlin's synthetic defaults
 * constructor, which is found by reflection and cached in constructorRef. Writing always emits all
 * three keys in a fixed order.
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

class Analytics_EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Analytics.Event>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "adjustToken",
        "requiredAttributes"
    )

    /**
     * This one String adapter serves both the name key and the adjustToken key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "requiredAttributes"
    )

    @Volatile
    private var constructorRef: Constructor<Analytics.Event>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Analytics.Event").append(')')
    }

    override fun fromJson(reader: JsonReader): Analytics.Event {
        var name: String? = null
        var adjustToken: String? = null
        var requiredAttributes: Map<String, Any>? = null
        // Starts with every bit set. Bits 0, 1 and 2 are cleared when name, adjustToken and
        // requiredAttributes are read, so a bit that stays set marks a parameter to be filled from
        // its default.
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value, and an explicit JSON null throws instead of falling
            // back to a default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 0))
                }
                1 -> {
                    adjustToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adjustToken", "adjustToken", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 1))
                }
                2 -> {
                    requiredAttributes = mapAdapter.fromJson(reader) ?: throw unexpectedNull("requiredAttributes", "requiredAttributes", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 2))
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has every bit set except the low three, which means every key was present.
        // Example: reading only name and adjustToken gives 0xfffffffc, with bit 2 still set, so
        // the else branch runs.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are assigned explicitly
            return Analytics.Event(
                name ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                adjustToken ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                requiredAttributes ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any>")
        )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: Analytics.Event::class.java.getDeclaredConstructor(
				java.lang.String::class.java,
                java.lang.String::class.java,
                Map::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                name,
                adjustToken,
                requiredAttributes,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Analytics.Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("adjustToken")
        stringAdapter.toJson(writer, value.adjustToken)

        writer.name("requiredAttributes")
        mapAdapter.toJson(writer, value.requiredAttributes)

        writer.endObject()
    }
}
