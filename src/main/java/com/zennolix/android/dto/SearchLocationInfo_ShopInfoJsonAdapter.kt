/*
 * Converts between JSON objects and SearchLocationInfo.ShopInfo. uuid and pos are required, while
 * isFavourite and offersLastUpdated have defaults tracked by two mask bits. When both optional
 * keys were read, fromJson calls the constructor directly. Otherwise it passes the mask to a
 * cached reflective constructor so each absent key takes its class default. toJson writes all four
 * keys in order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SearchLocationInfo_ShopInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchLocationInfo.ShopInfo>() {
    /**
     * Indices 0 to 3 select the when cases in fromJson, and 2 and 3 map to mask bits 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "pos", "isFavourite",
            "offersLastUpdated")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")

    private val shopPositionAdapter: JsonAdapter<SearchLocationInfo.ShopPosition> =
            moshi.adapter(SearchLocationInfo.ShopPosition::class.java, emptySet(), "pos")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isFavourite")

    /**
     * Uses the boxed Long type, so a JSON null reaches the field as null instead of failing.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "offersLastUpdated")

    @Volatile
    private var constructorRef: Constructor<SearchLocationInfo.ShopInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "SearchLocationInfo.ShopInfo)"

    override fun fromJson(reader: JsonReader): SearchLocationInfo.ShopInfo {
        reader.beginObject()
        // A cleared bit marks a parameter that was read and so does not take its default value
        var localMask = -1
        var uuid: String? = null
        var pos: SearchLocationInfo.ShopPosition? = null
        // False is only a placeholder. If the key is absent its bit stays set, and the constructor
        // replaces this value with the class default.
        var isFavourite: Boolean = false
        var offersLastUpdated: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid",
                        "uuid", reader)
                1 -> pos = shopPositionAdapter.fromJson(reader) ?: throw unexpectedNull("pos",
                        "pos", reader)
                2 -> {
                    // A JSON null is rejected for isFavourite even though the key itself is
                    // optional.
                    isFavourite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isFavourite", "isFavourite", reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    // A JSON null is accepted and still clears bit 3, so an explicit null
                    // overrides the default while an absent key does not.
                    offersLastUpdated = longAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localUuid = uuid
        val localPos = pos
        // 12 is 4 plus 8. Both keys present gives -1 and 4.inv() and 8.inv() equal to 12.inv(),
        // which takes the direct call. If only isFavourite is present the mask is 4.inv(), which
        // takes the reflective path.
        if (localMask == 12.inv()) {
            return SearchLocationInfo.ShopInfo(
                    uuid = localUuid ?: throw missingProperty("uuid", "uuid", reader),
                    pos = localPos ?: throw missingProperty("pos", "pos", reader),
                    isFavourite = isFavourite,
                    offersLastUpdated = offersLastUpdated
            )
        } else {
            // The parameter types mirror the class: primitive boolean, boxed Long, then the int
            // mask and the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchLocationInfo.ShopInfo> =
            constructorRef ?:
                    SearchLocationInfo.ShopInfo::class.java.getDeclaredConstructor(
                    String::class.java, SearchLocationInfo.ShopPosition::class.java,
                            Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // uuid and pos have no default, so they must be present on this path too.
            return localConstructor.newInstance(
                    localUuid ?: throw missingProperty("uuid", "uuid", reader),
                    localPos ?: throw missingProperty("pos", "pos", reader),
                    isFavourite,
                    offersLastUpdated,
                    localMask,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchLocationInfo.ShopInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in options order, including offersLastUpdated when it is null.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("pos")
        shopPositionAdapter.toJson(writer, value.pos)
        writer.name("isFavourite")
        booleanAdapter.toJson(writer, value.isFavourite)
        writer.name("offersLastUpdated")
        longAdapter.toJson(writer, value.offersLastUpdated)
        writer.endObject()
    }
}
