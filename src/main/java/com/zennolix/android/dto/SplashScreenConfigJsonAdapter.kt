/*
 * Converts SplashScreenConfig to and from a JSON object with keys slug, dateStart and dateEnd, all
 * handled by one String adapter. fromJson collects values by key index, skips unknown keys and
 * calls the constructor only after the closing brace.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SplashScreenConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SplashScreenConfig>() {

    private val options = JsonReader.Options.of(
        "slug",
        "dateStart",
        "dateEnd"
    )

    /**
     * Shared by all three keys; "slug" is just the name passed to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")

    override fun toString(): String =
        "GeneratedJsonAdapter(SplashScreenConfig)"

    override fun fromJson(reader: JsonReader): SplashScreenConfig {
        reader.beginObject()
        var slug: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slug = stringAdapter.fromJson(reader)
                    // An explicit null is rejected here as unexpectedNull, separately from a key
                    // that never appears, which fails below as missingProperty.
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                }
                1 -> {
                    dateStart = stringAdapter.fromJson(reader)
                    if (dateStart == null) {
                        throw Util.unexpectedNull("dateStart", "dateStart", reader)
                    }
                }
                2 -> {
                    dateEnd = stringAdapter.fromJson(reader)
                    if (dateEnd == null) {
                        throw Util.unexpectedNull("dateEnd", "dateEnd", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property has a default, so no mask is kept: a value still null here means its key was
        // absent, and the first such one in argument order throws.
        var result = SplashScreenConfig(
            slug = slug
                ?: throw Util.missingProperty("slug", "slug", reader),
            dateStart = dateStart
                ?: throw Util.missingProperty("dateStart", "dateStart", reader),
            dateEnd = dateEnd
                ?: throw Util.missingProperty("dateEnd", "dateEnd", reader)
        )
        return result
    }

    /**
     * Always writes all three keys; a null config throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SplashScreenConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("dateStart")
        stringAdapter.toJson(writer, value.dateStart)
        writer.name("dateEnd")
        stringAdapter.toJson(writer, value.dateEnd)
        writer.endObject()
    }
}
