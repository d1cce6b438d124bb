/*
 * Converts UtmProperties to and from a JSON object through Moshi, sharing one String adapter
 * across all five keys. fromJson marks each known key it reads by clearing a bit in a mask, and it
 * skips unknown keys. When every key was seen it calls the plain constructor. Otherwise it calls
 * the Kotlin default-argument constructor with that mask, so absent keys keep their defaults.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UtmPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UtmProperties>() {
    /**
     * The order of these names fixes the indexes 0 to 4 that fromJson matches on, so reordering
     * one without the other swaps fields.
     */
    private val options: Options = Options.of("campaign", "content", "medium", "source", "term")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "campaign")

    // конструктор с маской значений по умолчанию, ищется один раз
    @Volatile
    private var constructorRef: Constructor<UtmProperties>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UtmProperties").append(')')
    }

    /**
     * mask0 starts at -1 with all bits set, and any bit still set at the end tells the
     * default-argument constructor to use that field's default.
     */
    override fun fromJson(reader: JsonReader): UtmProperties {
        var campaign: String? = null
        var content: String? = null
        var medium: String? = null
        var source: String? = null
        var term: String? = null
        // сброшенный бит означает, что поле прочитано из JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here. Only an absent key falls back to the
                    // default.
                    campaign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign", "campaign", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    medium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medium", "medium", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    term = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                  // selectName returns -1 without consuming an unknown key, so both its name and
                  // its value must be skipped to keep the reader in step.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five keys were read, so every
        // local is non-null and the casts hold.
        if (mask0 == -32) {
            return UtmProperties(
                campaign = campaign as String,
                content = content as String,
                medium = medium as String,
                source = source as String,
                term = term as String
                )
        }
        // Example: reading only campaign and source leaves mask0 at -1 & ~0x1 & ~0x8 = -10, so
        // content, medium and term get their defaults. The reflected constructor is cached in
        // constructorRef after the first lookup.
        val localConstructor = this.constructorRef ?: UtmProperties::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(campaign, content, medium, source, term, mask0, null)
    }

    /**
     * A null value throws, so callers must wrap the adapter in nullSafe() to write null. All five
     * keys are always written, blank strings included.
     */
    override fun toJson(writer: JsonWriter, value: UtmProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        writer.beginObject()
        writer.name("campaign")
        stringAdapter.toJson(writer, value.campaign)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("medium")
        stringAdapter.toJson(writer, value.medium)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("term")
        stringAdapter.toJson(writer, value.term)
        writer.endObject()
    }
}
