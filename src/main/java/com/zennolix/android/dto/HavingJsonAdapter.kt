/*
 * Reads and writes Having as a JSON object with "include" and "exclude" string-list fields, using
 * one shared list adapter for both. fromJson records which fields arrived in a bit mask. If both
 * arrived, it builds the object through the primary constructor. If either was absent, it uses the
 * reflected defaults constructor and caches that constructor in constructorRef. toJson always
 * writes both fields. Unknown names are skipped, and a JSON null in either field fails.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HavingJsonAdapter(moshi: Moshi) : JsonAdapter<Having>() {

    /**
     * The position of each name here is what selectName returns below: 0 for include, 1 for
     * exclude, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("include", "exclude")

    private val listStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "include")

    @Volatile
    private var constructorRef: Constructor<Having>? = null

    override fun fromJson(reader: JsonReader): Having {
        reader.beginObject()
        var include: List<String>? = null
        var exclude: List<String>? = null
        // Starts with every bit set. Bit 0 is cleared when include is read and bit 1 when exclude
        // is read. A repeated name overwrites the earlier value and clears the same bit again.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    include = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("include", "include", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    exclude = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exclude", "exclude", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the synthetic one fill in defaults
        return if (mask == 0xfffffffc.toInt()) {
            // Each cast holds because a cleared bit means that local was assigned a non-null list.
            Having(
                include = include as List<String>,
                exclude = exclude as List<String>
            )
        } else {
            // Example: with only include read, the mask is 0xfffffffe. Bit 1 is still set, so this
            // constructor gives exclude its default empty list and ignores the null passed for it.
            // The trailing null fills the marker parameter.
            val localConstructor: Constructor<Having> = this.constructorRef ?: Having::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                include,
                exclude,
                mask,
                null
            )
        }
    }

    /**
     * Writes both properties in order, even when the lists are empty. A null value is refused
     * rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Having?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("include")
        listStringAdapter.toJson(writer, value_.include)
        writer.name("exclude")
        listStringAdapter.toJson(writer, value_.exclude)
        writer.endObject()
    }

    /**
     * Capacity 28 matches the text exactly: 21 characters of prefix, 6 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(28).apply {
        append("GeneratedJsonAdapter(")
        append("Having")
        append(')')
    }.toString()
}
