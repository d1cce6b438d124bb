/*
 * Converts between JSON objects and SearchLocationInfo.RetailersCollection. fromJson requires name
 * and slug, and notes in a bit mask whether items was read. When items was read it builds the
 * object with the plain constructor; otherwise it uses a cached reflective constructor that
 * supplies the default for items. toJson writes the same three keys in a fixed order.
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

class SearchLocationInfo_RetailersCollectionJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchLocationInfo.RetailersCollection>() {
    /**
     * The positions 0, 1 and 2 must match the when cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "items")

    /**
     * Filled on the first object without items and reused afterwards. Simultaneous first calls may
     * each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchLocationInfo.RetailersCollection>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "SearchLocationInfo.RetailersCollection)"

    override fun fromJson(reader: JsonReader): SearchLocationInfo.RetailersCollection {
        reader.beginObject()
        // A cleared bit marks a parameter that was read and so does not take its default value
        var localMask = -1
        var name: String? = null
        var slug: String? = null
        var items: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name is rejected at once, while a missing name is rejected after
                // the object is closed.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                        "name", reader)
                // slug follows the same rules as name and has no default.
                1 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug","slug",
                        reader)
                2 -> {
                    items = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("items",
                            "items", reader)
                    localMask = localMask and 4.inv()
                }
                -1 -> {
                    // Unknown keys give -1, and their names and values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localName = name
        val localSlug = slug
        // With items present, -1 and 4.inv() equals 4.inv(), so the direct call runs and the items
        // cast is always non-null.
        if (localMask == 4.inv()) {
            return SearchLocationInfo.RetailersCollection(
                    name = localName ?: throw missingProperty("name", "name",
                            reader),
                    slug = localSlug ?: throw missingProperty("slug", "slug",
                            reader),
                    items = items as List<String>
            )
        } else {
            // Reached only when items was absent; bit 2 stays set, so the class default for items
            // is used and the null passed for items is ignored.
            val localConstructor: Constructor<SearchLocationInfo.RetailersCollection> =
            constructorRef ?:
                    SearchLocationInfo.RetailersCollection::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java, Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                    localName ?: throw missingProperty("name", "name", reader),
                    localSlug ?: throw missingProperty("slug", "slug", reader),
                    items,
                    localMask,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchLocationInfo.RetailersCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes name, slug and items in the order of options.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
