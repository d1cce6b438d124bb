/*
 * Reads and writes Coupons as a JSON object whose campaigns key holds a map from string to
 * Coupons.Campaign, delegated to a map adapter obtained from Moshi. fromJson uses a one-bit mask
 * to choose between the plain constructor and a cached reflective one that supplies the empty-map
 * default. toJson writes the map back under the same key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponsJsonAdapter(moshi: Moshi) : JsonAdapter<Coupons>() {
    private val options: JsonReader.Options = JsonReader.Options.of("campaigns")
    private val campaignsAdapter: JsonAdapter<Map<String, Coupons.Campaign>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Coupons.Campaign::class.java),
                    emptySet(), "campaigns")
    @Volatile
    private var constructorRef: Constructor<Coupons>? = null
    override fun fromJson(reader: JsonReader): Coupons {
        var campaigns: Map<String, Coupons.Campaign>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null campaigns value throws. Only an absent key yields the
                    // default map.
                    campaigns = campaignsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaigns", "campaigns",
                        reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared by reading campaigns. For {}, the mask stays -1 and
        // the default map is used.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Coupons(
                campaigns = campaigns as Map<String, Coupons.Campaign>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Coupons> = this.constructorRef ?:
                Coupons::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null argument fills the marker slot, and the still-set bit 0 makes the
            // constructor ignore the null map.
            return localConstructor.newInstance(
                campaigns,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Coupons?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("campaigns")
        campaignsAdapter.toJson(writer, value_.campaigns)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Coupons").append(')')
    }
}
