/*
 * Converts Features to and from a JSON object with a single "drugsType" string field using Moshi.
 * While reading, a bit mask records whether that field appeared. If it did, the public constructor
 * is called directly. Otherwise a reflected default-argument constructor is looked up once, cached
 * in a volatile field and given the mask, so the class's own default fills the gap.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<Features>() {
    @Volatile
    private var constructorRef: Constructor<Features>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("drugsType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "drugsType")

    override fun fromJson(reader: JsonReader): Features {
        var drugsType: String? = null
        // A cleared bit marks a property that was read; set bits fall back to the constructor's defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than treated as an absent key.
                    drugsType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drugsType", "drugsType", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is every bit set except bit 0, which means drugsType was read, so the cast cannot
        // fail.
        if (mask0 == -2) {
            return Features(drugsType as String)
        }
        val localConstructor: Constructor<Features> = this.constructorRef
            ?: Features::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When the key is absent, drugsType is null and mask0 stays -1; the set bit 0 makes the
        // constructor use its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(drugsType, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Features?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("drugsType")
        stringAdapter.toJson(writer, value.drugsType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Features)"
}
