/*
 * Converts MapLocateHandler.Params.Range to and from JSON for Moshi, reading min, max and step as
 * integers and title as a string. It follows the same pattern as the Params adapter, whose
 * rangeAdapter obtains a Range adapter from Moshi. The options order fixes the when indices, and
 * unknown names are skipped. Absent fields stay null, leaving MapLocateHandler.handle to reject
 * them.
 */
package com.zennolix.android.model.webapp.handler

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MapLocateHandler_Params_RangeJsonAdapter(moshi: Moshi) : JsonAdapter<MapLocateHandler.Params.Range>() {
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max", "step", "title")

    /**
     * One boxed-Int adapter serves min, max and step.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "min")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): MapLocateHandler.Params.Range? {
        var min: Int? = null
        var max: Int? = null
        var step: Int? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 3 match min, max, step and title in options; a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> min = integerAdapter.fromJson(reader)
                1 -> max = integerAdapter.fromJson(reader)
                2 -> step = integerAdapter.fromJson(reader)
                3 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MapLocateHandler.Params.Range(
            min = min,
            max = max,
            step = step,
            title = title
        )
    }

    /**
     * Writes min, max, step and title in fixed order; a null Range throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: MapLocateHandler.Params.Range?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        integerAdapter.toJson(writer, value.min)
        writer.name("max")
        integerAdapter.toJson(writer, value.max)
        writer.name("step")
        integerAdapter.toJson(writer, value.step)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * 51 is the exact length of the result: 21 for the prefix, 29 for
     * MapLocateHandler.Params.Range and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("MapLocateHandler.Params.Range").append(')')
    }
}
