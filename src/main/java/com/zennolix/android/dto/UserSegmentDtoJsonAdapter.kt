/*
 * Converts a UserSegmentDto to and from JSON with seven optional properties. No property is
 * required, so fromJson simply keeps the last value read for each known key. A missing key or a
 * JSON null both leave that property null, and fromJson never checks for absent fields. Unknown
 * keys are skipped. toJson hands every property, null or not, to its adapter in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UserSegmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentDto>() {
    /**
     * Indices 0 to 6 match the when branches in fromJson, in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "image", "deeplink", "ordernum", "level", "slug")

    /**
     * One nullable String adapter serves all five string properties; the field name passed only
     * labels the request.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * The boxed Long type is requested so a JSON null can come back as null instead of failing,
     * unlike a primitive long.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "ordernum")
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserSegmentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserSegmentDto {
        reader.beginObject()
        // Every local starts null, so any key absent from the JSON simply yields a null property.
        var tmpUuid: String? = null
        var tmpName: String? = null
        var tmpImage: String? = null
        var tmpDeeplink: String? = null
        var tmpOrdernum: Long? = null
        var tmpLevel: Long? = null
        var tmpSlug: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; no bit mask is needed because every
                // property accepts null.
                0 -> tmpUuid = stringAdapter.fromJson(reader)
                1 -> tmpName = stringAdapter.fromJson(reader)
                2 -> tmpImage = stringAdapter.fromJson(reader)
                3 -> tmpDeeplink = stringAdapter.fromJson(reader)
                4 -> tmpOrdernum = longAdapter.fromJson(reader)
                5 -> tmpLevel = longAdapter.fromJson(reader)
                6 -> tmpSlug = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UserSegmentDto(
            uuid = tmpUuid,
            name = tmpName,
            image = tmpImage,
            deeplink = tmpDeeplink,
            ordernum = tmpOrdernum,
            level = tmpLevel,
            slug = tmpSlug
        )
    }

    override fun toJson(writer: JsonWriter, value: UserSegmentDto?) {
        // A null object is rejected here, even though the properties inside it may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are passed on as null; whether their names still appear depends on the
        // writer's serializeNulls setting.
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.name("ordernum")
        longAdapter.toJson(writer, value.ordernum)
        writer.name("level")
        longAdapter.toJson(writer, value.level)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.endObject()
    }
}
