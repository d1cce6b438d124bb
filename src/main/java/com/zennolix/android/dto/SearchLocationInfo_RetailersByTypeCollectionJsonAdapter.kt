/*
 * Converts between JSON objects and SearchLocationInfo.RetailersByTypeCollection, with one Moshi
 * sub-adapter per field type. fromJson reads the keys in any order and records in a bit mask
 * whether items was present. It then either calls the constructor directly or calls a reflective
 * constructor that lets the class supply its default for items. toJson writes the four keys back
 * in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SearchLocationInfo_RetailersByTypeCollectionJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchLocationInfo.RetailersByTypeCollection>() {
    /**
     * The indices 0 to 3 here are the cases matched in fromJson, so reordering these names changes
     * which field each value is stored in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "alias",
            "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "items")

    /**
     * Looked up on the first object that lacks items and reused afterwards. Concurrent first calls
     * may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<SearchLocationInfo.RetailersByTypeCollection>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "SearchLocationInfo.RetailersByTypeCollection)"

    override fun fromJson(reader: JsonReader): SearchLocationInfo.RetailersByTypeCollection {
        reader.beginObject()
        // A cleared bit marks a parameter that was read and so does not take its default value
        var localMask = -1
        var uuid: String? = null
        var name: String? = null
        var alias: String? = null
        var items: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for uuid fails here, while an absent uuid fails later with
                // missingProperty. A repeated key overwrites the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid",
                        "uuid", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> alias = nullableStringAdapter.fromJson(reader)
                3 -> {
                    items = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("items",
                            "items", reader)
                    localMask = localMask and 8.inv()
                }
                -1 -> {
                    // Names not listed in options give -1 and are dropped together with their
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localUuid = uuid
        // If items was read, -1 and 8.inv() gives 8.inv(), so every field is known and the cast
        // below never sees null.
        if (localMask == 8.inv()) {
            return SearchLocationInfo.RetailersByTypeCollection(
                    uuid = localUuid ?: throw missingProperty("uuid", "uuid", reader),
                    name = name,
                    alias = alias,
                    items = items as List<String>
            )
        } else {
            // If items was absent, the mask stays -1 and bit 3 is still set, so this mask-taking
            // constructor applies the class default for items.
            val localConstructor: Constructor<SearchLocationInfo.RetailersByTypeCollection> =
            constructorRef ?:
                    SearchLocationInfo.RetailersByTypeCollection::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, List::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                    localUuid ?: throw missingProperty("uuid", "uuid", reader),
                    name,
                    alias,
                    items,
                    localMask,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchLocationInfo.RetailersByTypeCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and name and alias are passed to the
        // writer even when null.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("alias")
        nullableStringAdapter.toJson(writer, value.alias)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
