/*
 * Converts StoriesDeeplink objects to and from JSON with Moshi, using one child adapter per field
 * type. fromJson matches each key against the options table and reads the value with the matching
 * adapter. Each field it reads clears its own bit in a mask. If all five fields arrived, it calls
 * the plain constructor. Otherwise it hands the mask to the Kotlin default-argument constructor,
 * which is looked up once by reflection and then cached.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesDeeplinkJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesDeeplink>() {
    /**
     * Key order fixes the indexes selectName returns: 0 is storyUuids through 4 is
     * disabledControls, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "storyUuids",
            "gradientStart",
            "gradientEnd",
            "spinnerColor",
            "disabledControls"
        )

    private val listStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "storyUuids")

    /**
     * One adapter serves gradientStart, gradientEnd and spinnerColor alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "gradientStart")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "disabledControls")

    @Volatile
    private var constructorRef: Constructor<StoriesDeeplink>? = null

    override fun fromJson(reader: JsonReader): StoriesDeeplink? {
        var storyUuids: List<String>? = null
        var gradientStart: String? = null
        var gradientEnd: String? = null
        var spinnerColor: String? = null
        var disabledControls: Boolean = false
        // The low five bits each stand for one field and stay set while it is missing; -1 starts
        // with all of them set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to a default; a
                    // repeated key overwrites the earlier value and clears the same bit again.
                    storyUuids = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storyUuids", "storyUuids", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    gradientStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradientStart", "gradientStart", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    gradientEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradientEnd", "gradientEnd", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    spinnerColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spinnerColor", "spinnerColor", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    disabledControls = booleanAdapter.fromJson(reader) ?:throw Util.unexpectedNull("disabledControls", "disabledControls", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 has exactly the low five bits clear, so every field was read and is non-null, which
        // makes the casts below hold.
        return if (mask0 == -32) {
            StoriesDeeplink(
                storyUuids = storyUuids as List<String>,
                gradientStart = gradientStart as String,
                gradientEnd = gradientEnd as String,
                spinnerColor = spinnerColor as String,
                disabledControls = disabledControls
            )
        } else {
            // Bits still set make the synthetic constructor use declared defaults for those
            // parameters. Example: only storyUuids and disabledControls arrive, mask0 = -1 and ~1
            // and ~16 = -18, leaving bits 2, 4 and 8 set for the three colour strings.
            val localConstructor: Constructor<StoriesDeeplink> =
                this.constructorRef ?: StoriesDeeplink::class.java.getDeclaredConstructor(
                    List::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                storyUuids, gradientStart, gradientEnd, spinnerColor, disabledControls, mask0, null)
        }
    }

    /**
     * Writes all five fields unconditionally, in options order; a null object is refused rather
     * than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StoriesDeeplink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("storyUuids")
        listStringAdapter.toJson(writer, value_.storyUuids)

        writer.name("gradientStart")
        stringAdapter.toJson(writer, value_.gradientStart)

        writer.name("gradientEnd")
        stringAdapter.toJson(writer, value_.gradientEnd)

        writer.name("spinnerColor")
        stringAdapter.toJson(writer, value_.spinnerColor)

        writer.name("disabledControls")
        booleanAdapter.toJson(writer, value_.disabledControls)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoriesDeeplink)"
    }

}
