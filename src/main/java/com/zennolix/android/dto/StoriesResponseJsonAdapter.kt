/*
 * Converts StoriesResponse to and from JSON with Moshi. The nested Position and the list of
 * StoryPreview items go to adapters that Moshi resolves. fromJson clears one mask bit per field it
 * reads. A full set of fields goes through the plain constructor. A partial set goes through the
 * cached default-argument constructor, so missing keys take the class defaults. toJson always
 * writes all three fields.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoriesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoriesResponse>() {

    /**
     * Indexes 0, 1 and 2 returned by selectName follow this key order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("headerText", "position", "stories" )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "headerText")

    private val positionAdapter: JsonAdapter<StoriesResponse.Position> =
        moshi.adapter(StoriesResponse.Position::class.java, emptySet(), "position")

    private val storyPreviewListAdapter: JsonAdapter<List<StoriesResponse.StoryPreview>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoriesResponse.StoryPreview::class.java), emptySet(), "stories")

    /**
     * Cached after the first partial object; a concurrent race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StoriesResponse>? = null

    override fun fromJson(reader: JsonReader): StoriesResponse? {
        var headerText: String? = null
        var position: StoriesResponse.Position? = null
        var stories: List<StoriesResponse.StoryPreview>? = null

        // Bits 1, 2 and 4 mark headerText, position and stories as still missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here; only an absent key falls back to a default.
                    headerText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerText", "headerText", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    stories = storyPreviewListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three low bits were cleared, so every local holds a non-null value.
        return if (mask0 == -8) {
            StoriesResponse(headerText = headerText as String, position = position as StoriesResponse.Position, stories = stories as List<StoriesResponse.StoryPreview>)
        } else {
            // Example: JSON with only "stories" gives mask0 = -1 and ~4 = -5. That leaves bits 1
            // and 2 set, so headerText becomes "" and position becomes Position(). The trailing
            // null fills the marker parameter.
            val localConstructor: Constructor<StoriesResponse> =
                this.constructorRef ?: StoriesResponse::class.java.getDeclaredConstructor(
                    String::class.java, StoriesResponse.Position::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(headerText, position, stories, mask0, null)
        }
    }

    /**
     * Writes every field in options order; a null object is refused.
     */
    override fun toJson(writer: JsonWriter, value_: StoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("headerText")
        stringAdapter.toJson(writer, value_.headerText)

        writer.name("position")
        positionAdapter.toJson(writer, value_.position)

        writer.name("stories")
        storyPreviewListAdapter.toJson(writer, value_.stories)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StoriesResponse)"
    }

}
