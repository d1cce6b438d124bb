/*
 * Converts Promo.IncludeExclude, a pair of string lists, to and from a JSON object with the keys
 * include and exclude. fromJson notes each key it reads in a bit mask. If both keys arrived it
 * calls the plain constructor; otherwise it uses a reflective default-arguments constructor, which
 * it looks up once and caches. toJson writes both keys, in the same order, for every non-null
 * value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_IncludeExcludeJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.IncludeExclude>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("include", "exclude")

    /**
     * One adapter serves both properties because they share the List<String> type.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "include")

    @Volatile
    private var constructorRef: Constructor<Promo.IncludeExclude>? = null

    override fun fromJson(reader: JsonReader): Promo.IncludeExclude {
        var include: List<String>? = null
        var exclude: List<String>? = null
        // One bit per property, cleared when it is read; missing ones fall back to constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of being treated as absent, so a stored list
                    // is never null.
                    include = this.stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("include", "include", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    exclude = this.stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exclude", "exclude", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys (selectName returns -1) are skipped together with their values
                    // so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), clearing bits 0 and 1 leaves binary ...11111100, which
        // is -4. This branch therefore means both keys were read, so the casts below cannot fail.
        if (mask == -4) {
            return Promo.IncludeExclude(
                include = include as List<String>, exclude = exclude as List<String>
            )
        }
        // Kotlin applies a parameter's default wherever its mask bit is still set, so the null
        // placeholder for a missing list is never used.
        val localConstructor: Constructor<Promo.IncludeExclude> = this.constructorRef
            ?: Promo.IncludeExclude::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(include, exclude, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.IncludeExclude?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("include")
        this.stringListAdapter.toJson(writer, value.include)
        writer.name("exclude")
        this.stringListAdapter.toJson(writer, value.exclude)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 20 for
     * "Promo.IncludeExclude" and 1 for ')'.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Promo.IncludeExclude").append(')') }
}
