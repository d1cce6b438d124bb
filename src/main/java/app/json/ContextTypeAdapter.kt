/*
 * Maps Experiment.ContextType to a JSON object whose "source" field nests two levels of objects
 * ending in arrays, for example {"source":{"a":{"b":["x","1"]}}}. Reading goes through
 * readSourceMap, readStringSetMap, readStringSet and readStringValue, each consuming one nesting
 * level; writing mirrors that through writeSourceMap, writeStringSetMap and writeStringSet. Array
 * items are kept as strings, so their JSON types are not preserved across a round trip.
 */
package app.json

import com.zennolix.android.dto.Experiment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes the "source" map of [Experiment.ContextType].
 */
class ContextTypeAdapter : JsonAdapter<Experiment.ContextType>() {

    /**
     * selectName returns 0 for "source" and -1 for any other name.
     */
    private val sourceOptions = JsonReader.Options.of("source")

    override fun fromJson(reader: JsonReader): Experiment.ContextType {
        var source: Map<String, Map<String, Set<String>>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(sourceOptions)) {
                0 -> source = readSourceMap(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "source" field gives an empty map; a repeated one keeps the last.
        return Experiment.ContextType(source.orEmpty())
    }

    override fun toJson(writer: JsonWriter, value: Experiment.ContextType?) {
        writer.run {
            beginObject()
            // A null value writes {}, which reads back as a ContextType with an empty map.
            if (value != null) {
                name("source")
                writeSourceMap(writer, value.source)
            }
            endObject()
        }
    }

    private fun readSourceMap(reader: JsonReader): Map<String, Map<String, Set<String>>> {
        val result = mutableMapOf<String, Map<String, Set<String>>>()
        reader.beginObject()
        while (reader.hasNext()) {
            val sourceKey = reader.nextName()
            result[sourceKey] = readStringSetMap(reader)
        }
        reader.endObject()
        return result
    }

    private fun readStringSetMap(reader: JsonReader): Map<String, Set<String>> {
        val result = mutableMapOf<String, Set<String>>()
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            val stringSet = readStringSet(reader)
            result[key] = stringSet
        }
        reader.endObject()
        return result
    }

    private fun readStringSet(reader: JsonReader): Set<String> {
        val result = mutableSetOf<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Duplicates collapse, so ["a","a"] gives one element, and true and "true" give the
            // same element.
            result.add(readStringValue(reader))
        }
        reader.endArray()
        return result
    }

    private fun readStringValue(reader: JsonReader): String {
        return when (val type = reader.peek()) {
            JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
            // Numbers come back as text, so 1 and "1" read the same.
            JsonReader.Token.NUMBER, JsonReader.Token.STRING -> reader.nextString()
            // nextNull returns null here, so the template stores the text "null".
            JsonReader.Token.NULL -> "${reader.nextNull<Any>()}"
            else -> throw JsonDataException("Illegal token type:${type.name}")
        }
    }

    private fun writeSourceMap(writer: JsonWriter, source: Map<String, Map<String, Set<String>>>) {
        writer.run {
            beginObject()
            source.forEach {
                name(it.key)
                writeStringSetMap(writer, it.value)
            }
            endObject()
        }
    }

    private fun writeStringSetMap(writer: JsonWriter, outerMap: Map<String, Set<String>>) {
        writer.run {
            beginObject()
            outerMap.forEach {
                name(it.key)
                writeStringSet(writer, it.value)
            }
            endObject()
        }
    }

    private fun writeStringSet(writer: JsonWriter, set: Set<String>) {
        writer.run {
            beginArray()
            set.forEach {
                // Every element is written as a JSON string.
                value(it)
            }
            endArray()
        }
    }
}
