/*
 * Reads and writes InAppDto as a JSON object with five fields, each delegated to its own adapter,
 * with one string adapter shared by uuid and slug. fromJson tracks which fields arrived in a bit
 * mask. It uses the primary constructor only when all five arrived. Otherwise it calls the
 * reflected defaults constructor, which is cached in constructorRef after the first lookup. toJson
 * writes all five fields in a fixed order and never touches cachedKey. Unknown names are skipped,
 * and a JSON null in any field fails.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InAppDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InAppDto>() {

    /**
     * The positions here are the selectName results handled below, from 0 for uuid through 4 for
     * layout. A result of -1 means an unknown name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "slug", "counters", "conditions", "layout")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val countersAdapter: JsonAdapter<Counters> = moshi.adapter<Counters>(Counters::class.java, emptySet(), "counters")

    private val conditionsAdapter: JsonAdapter<Conditions> = moshi.adapter<Conditions>(Conditions::class.java, emptySet(), "conditions")

    private val layoutAdapter: JsonAdapter<Layout> = moshi.adapter<Layout>(Layout::class.java, emptySet(), "layout")

    @Volatile
    private var constructorRef: Constructor<InAppDto>? = null

    override fun fromJson(reader: JsonReader): InAppDto {
        reader.beginObject()
        var uuid: String? = null
        var slug: String? = null
        var counters: Counters? = null
        var conditions: Conditions? = null
        var layout: Layout? = null
        // Each read clears one bit: bit 0 for uuid, bit 1 for slug, bit 2 for counters, bit 3 for
        // conditions and bit 4 for layout. Reading all five leaves 0xffffffe0.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    counters = countersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counters", "counters", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    conditions = conditionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    layout = layoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout", "layout", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the synthetic one fill in defaults
        return if (mask == 0xffffffe0.toInt()) {
            // The casts hold because each cleared bit means that local was assigned a non-null
            // value.
            InAppDto(
                uuid = uuid as String,
                slug = slug as String,
                counters = counters as Counters,
                conditions = conditions as Conditions,
                layout = layout as Layout
            )
        } else {
            // Example: with only uuid and layout read, the mask is 0xffffffee. Bits 1 to 3 stay
            // set, so slug, counters and conditions take their defaults and the nulls passed for
            // them are ignored. The final null fills the marker parameter.
            val localConstructor: Constructor<InAppDto> = this.constructorRef ?: InAppDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Counters::class.java, Conditions::class.java, Layout::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                uuid,
                slug,
                counters,
                conditions,
                layout,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws here. Callers that want null written as output must wrap the adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: InAppDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("counters")
        countersAdapter.toJson(writer, value_.counters)
        writer.name("conditions")
        conditionsAdapter.toJson(writer, value_.conditions)
        writer.name("layout")
        layoutAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }

    /**
     * Capacity 30 is 21 prefix characters, 8 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(30).apply {
        append("GeneratedJsonAdapter(")
        append("InAppDto")
        append(')')
    }.toString()
}
