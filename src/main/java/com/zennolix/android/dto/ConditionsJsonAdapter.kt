/*
 * Reads and writes Conditions as a JSON object with eight keys, each handled by one of four shared
 * delegate adapters. fromJson records in mask0 which keys appeared. When all eight were read, it
 * calls the constructor directly. Otherwise it falls back to a reflective constructor that fills
 * the missing ones with the class defaults, looked up once and kept in constructorRef. toJson
 * writes all eight keys in declaration order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConditionsJsonAdapter(moshi: Moshi) : JsonAdapter<Conditions>() {
    /**
     * The order of these names fixes the index selectName returns, which must match the when
     * branches below. Reading index n clears the mask bit whose value is 2 to the power n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screen", "dateStart", "dateEnd",
        "delayFromSessionStart", "retailers", "compilations", "brands", "delayBeforeClose")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "screen")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "delayFromSessionStart")
    private val havingAdapter: JsonAdapter<Having> = moshi.adapter(Having::class.java, emptySet(), "retailers")
    /**
     * The boxed Long type lets a JSON null read as null for delayBeforeClose, unlike longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "delayBeforeClose")
    /**
     * Filled on the first reflective build. Concurrent first calls may each look the constructor
     * up, and they store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<Conditions>? = null
    override fun fromJson(reader: JsonReader): Conditions {
        var screen: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        // Starts at 0 rather than null because the reflective call passes it to a primitive long
        // parameter, where null would make newInstance fail. The constructor replaces this 0 with
        // the default while bit 8 stays set.
        var delayFromSessionStart: Long? = 0
        var retailers: Having? = null
        var compilations: Having? = null
        var brands: Having? = null
        var delayBeforeClose: Long? = null
        // Every bit starts set, meaning use the default. For example, a payload holding only
        // screen and brands leaves -1 and not 1 and not 64, which is 0xffffffbe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dateStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateStart", "dateStart", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dateEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateEnd", "dateEnd", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    delayFromSessionStart = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delayFromSessionStart",
                        "delayFromSessionStart", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    retailers = havingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailers", "retailers", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    compilations = havingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compilations", "compilations",
                        reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    brands = havingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brands", "brands", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    // An explicit JSON null is accepted here and still clears bit 128, so it
                    // counts as supplied.
                    delayBeforeClose = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 through 7 are all cleared. Every value therefore came from the
        // JSON, and each non-null branch above already rejected null, so these casts hold.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Conditions(
                screen = screen as String,
                dateStart = dateStart as String,
                dateEnd = dateEnd as String,
                delayFromSessionStart = delayFromSessionStart as Long,
                retailers = retailers as Having,
                compilations = compilations as Having,
                brands = brands as Having,
                delayBeforeClose = delayBeforeClose
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Conditions> = this.constructorRef ?:
                Conditions::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, Having::class.java, Having::class.java, Having::class.java,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // After the eight values come the mask, whose set bits tell the constructor which
            // parameters to replace with defaults, and null for the marker parameter. Absent
            // fields are passed as their placeholder nulls or 0.
            return localConstructor.newInstance(
                screen,
                dateStart,
                dateEnd,
                delayFromSessionStart,
                retailers,
                compilations,
                brands,
                delayBeforeClose,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Conditions?) {
        // A null value throws instead of writing JSON null. Callers that need null output wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)
        writer.name("dateStart")
        stringAdapter.toJson(writer, value_.dateStart)
        writer.name("dateEnd")
        stringAdapter.toJson(writer, value_.dateEnd)
        writer.name("delayFromSessionStart")
        longAdapter.toJson(writer, value_.delayFromSessionStart)
        writer.name("retailers")
        havingAdapter.toJson(writer, value_.retailers)
        writer.name("compilations")
        havingAdapter.toJson(writer, value_.compilations)
        writer.name("brands")
        havingAdapter.toJson(writer, value_.brands)
        writer.name("delayBeforeClose")
        nullableLongAdapter.toJson(writer, value_.delayBeforeClose)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Conditions").append(')')
    }
}
