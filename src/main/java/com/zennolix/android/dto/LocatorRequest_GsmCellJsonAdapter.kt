/*
 * Maps LocatorRequest.GsmCell to and from a JSON object with six string keys, all read and written
 * through one String adapter. fromJson fills one local per key and clears bit n of a mask when the
 * n-th key in options is read. When all six low bits are cleared, the plain constructor is called;
 * any set bit routes through a cached defaults constructor. toJson writes every key in the same
 * order as options.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocatorRequest_GsmCellJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocatorRequest.GsmCell>() {
    /**
     * Each key's position here is both its branch number in fromJson and the bit it clears, so
     * reordering this list requires changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countrycode", "operatorid", "cellid",
        "lac", "signal_strength", "age")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "countryCode")

    /**
     * Cached after the first read that lacks a key, so later reads skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LocatorRequest.GsmCell>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocatorRequest.GsmCell)"

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun fromJson(reader: JsonReader): LocatorRequest.GsmCell {
        reader.beginObject()
        // Starts with every bit set, meaning no key has been seen yet.
        var mask = 0xffffffff.toInt()
        var countryCode: String? = null
        var operatorId: String? = null
        var cellId: String? = null
        var lac: String? = null
        var signalStrength: String? = null
        var age: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Reading a JSON null throws with both the property name and the JSON name, so
                    // a null cell field is an error, not a default.
                    countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
                        "countrycode", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    operatorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatorId",
                        "operatorid", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    cellId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellId", "cellid",
                        reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lac", "lac", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    signalStrength = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signalStrength",
                        "signal_strength", reader)
                    // Bit 4 belongs to signal_strength. Each branch clears a different bit, so the
                    // order of keys in the input does not matter.
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    age = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object without age clears bits 0 to 4, giving 0xffffffe0 instead of
        // 0xffffffc0. Bit 5 stays set, so age takes its default in the else branch.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are present.
            LocatorRequest.GsmCell(
                countryCode = countryCode as String,
                operatorId = operatorId as String,
                cellId = cellId as String,
                lac = lac as String,
                signalStrength = signalStrength as String,
                age = age as String
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LocatorRequest.GsmCell> = this.constructorRef ?:
            LocatorRequest.GsmCell::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Missing keys are passed as null here; the constructor replaces them with defaults
            // because their mask bits are set.
            localConstructor.newInstance(countryCode, operatorId, cellId, lac, signalStrength, age, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocatorRequest.GsmCell?) {
        // A null cell cannot be written and throws at once.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countrycode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("operatorid")
        stringAdapter.toJson(writer, value_.operatorId)
        writer.name("cellid")
        stringAdapter.toJson(writer, value_.cellId)
        writer.name("lac")
        stringAdapter.toJson(writer, value_.lac)
        writer.name("signal_strength")
        stringAdapter.toJson(writer, value_.signalStrength)
        writer.name("age")
        stringAdapter.toJson(writer, value_.age)
        writer.endObject()
    }
}
