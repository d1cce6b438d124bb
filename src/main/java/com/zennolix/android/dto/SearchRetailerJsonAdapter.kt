/*
 * Converts SearchRetailer to and from a JSON object with seven keys. One String adapter is shared
 * across the five text fields, and type and nearest go to adapters for SearchRetailerType and
 * List<SearchShop> taken from Moshi. fromJson reads keys in any order, skips unknown ones, rejects
 * explicit JSON nulls and tracks the keys it saw in a bit mask. If every key is present it calls
 * the primary constructor; otherwise it passes the mask to Kotlin's synthetic default-arguments
 * constructor so absent properties take their declared defaults. toJson writes all seven keys in
 * declaration order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SearchRetailerJsonAdapter(moshi: Moshi) : JsonAdapter<SearchRetailer>() {
    /**
     * The order of these names fixes the selectName indexes 0 to 6 used below and each index's bit
     * in the mask, so reordering the list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "imageUrl", "slug", "name", "type", "nearest", "primaryColor")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val typeAdapter: JsonAdapter<SearchRetailerType> = moshi.adapter(SearchRetailerType::class.java,
            emptySet(), "type")
    private val nearestAdapter: JsonAdapter<List<SearchShop>> = moshi.adapter<List<SearchShop>>(
            Types.newParameterizedType(List::class.java, SearchShop::class.java), emptySet(), "nearest")

    @Volatile
    private var constructorRef: Constructor<SearchRetailer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SearchRetailer)"

    override fun fromJson(reader: JsonReader): SearchRetailer {
        reader.beginObject()
        // Every bit starts set and reading key i clears bit i, so after the loop a set bit in
        // positions 0 to 6 marks a property absent from the JSON.
        var mask: Int = -1
        var uuid: String? = null
        var imageUrl: String? = null
        var slug: String? = null
        var name: String? = null
        var type: SearchRetailerType? = null
        var nearest: List<SearchShop>? = null
        var primaryColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is consumed together with its value, which keeps the
                    // reader aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a null value throws a JsonDataException rather than
                    // falling back to the default.
                    uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl", "imageUrl", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    nearest = nearestAdapter.fromJson(reader) ?: throw unexpectedNull("nearest", "nearest", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    primaryColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull("primaryColor", "primaryColor", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 clear, meaning all seven keys were read, and each read
        // already rejected null, so these casts cannot meet null.
        if (mask == 0xffffff80.toInt()) {
            return SearchRetailer(uuid as String, imageUrl as String, slug as String, name as String,
                    type as SearchRetailerType, nearest as List<SearchShop>, primaryColor as String)
        } else {
            // For example, an object with only uuid and name leaves the mask at 0xfffffff6. The
            // constructor then applies the defaults for the other five properties, such as an
            // empty imageUrl and an empty nearest list, and ignores the nulls passed in their
            // places.
            val localConstructor: Constructor<SearchRetailer>? = this.constructorRef ?:
                    SearchRetailer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, SearchRetailerType::class.java,
                            List::class.java, String::class.java, Int::class.javaPrimitiveType,
                            DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor!!.newInstance(uuid, imageUrl, slug, name, type, nearest,
                    primaryColor, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, retailer: SearchRetailer?) {
        if (retailer == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, retailer.uuid)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, retailer.imageUrl)
        writer.name("slug")
        stringAdapter.toJson(writer, retailer.slug)
        writer.name("name")
        stringAdapter.toJson(writer, retailer.name)
        writer.name("type")
        typeAdapter.toJson(writer, retailer.type)
        writer.name("nearest")
        nearestAdapter.toJson(writer, retailer.nearest)
        writer.name("primaryColor")
        stringAdapter.toJson(writer, retailer.primaryColor)
        writer.endObject()
    }
}
