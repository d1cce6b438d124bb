/*
 * Converts SearchSegment objects to and from JSON objects for Moshi, with one adapter per property
 * type taken from the given Moshi instance. fromJson reads the nine keys in any order, ignores
 * unknown keys and throws on any JSON null. It clears one mask bit per property read, then picks
 * the plain constructor when all nine bits are cleared. Otherwise it uses the cached reflective
 * default-argument constructor, so absent keys take SearchSegment's declared defaults. toJson
 * always writes all nine keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSegment>() {

    /**
     * The list order fixes both the selectName indexes and the mask bits: id is bit 0 (0x1),
     * ageRating bit 1, and so on up to title at bit 8 (0x100).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "ageRating",
        "iconUrl",
        "isActive",
        "level",
        "ordernum",
        "parentId",
        "slug",
        "title"
    )

    /**
     * This adapter is shared by id, iconUrl, parentId, slug and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "ageRating")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isActive")

    /**
     * level and ordernum both use this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "level")

    @Volatile
    private var cachedConstructor: Constructor<SearchSegment>? = null

    override fun fromJson(reader: JsonReader): SearchSegment {
        var id: String? = null
        // The primitive slots hold non-null placeholders so that newInstance can unbox them. The
        // mask decides whether the placeholder or the declared default is used.
        var ageRating: Int? = 0
        var iconUrl: String? = null
        var isActive: Boolean? = false
        var level: Long? = 0L
        var ordernum: Long? = 0L
        var parentId: String? = null
        var slug: String? = null
        var title: String? = null
        reader.beginObject()
        // Example: for {} the mask stays -1, so every property takes its default, which gives
        // empty strings, zeros and false.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws instead of using the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    ageRating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageRating",
                        "ageRating", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                        "iconUrl", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                        "isActive", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    level = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                        "level", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    ordernum = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordernum",
                        "ordernum", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
                        "parentId", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // All nine property bits cleared: every value was read, so no defaults are needed
        if (mask == 0xfffffe00.toInt()) {
            return SearchSegment(id as String, ageRating!!, iconUrl as String, isActive!!, level!!,
                ordernum!!, parentId as String, slug as String, title as String)
        } else {
            // Example: JSON lacking parentId leaves bit 6 set, giving mask 0xfffffe40. The
            // constructor then ignores the null parentId and substitutes "".
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SearchSegment> =
                this.cachedConstructor ?: SearchSegment::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Long::
                        class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::
                    class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            return localConstructor.newInstance(id, ageRating, iconUrl, isActive, level, ordernum,
                parentId, slug, title, mask, null)
        }
    }

    /**
     * Writes every key in options order, including values that equal the defaults. A null value
     * throws, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SearchSegment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ageRating")
        intAdapter.toJson(writer, value_.ageRating)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("level")
        longAdapter.toJson(writer, value_.level)
        writer.name("ordernum")
        longAdapter.toJson(writer, value_.ordernum)
        writer.name("parentId")
        stringAdapter.toJson(writer, value_.parentId)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 35 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SearchSegment").append(')')
    }
}
