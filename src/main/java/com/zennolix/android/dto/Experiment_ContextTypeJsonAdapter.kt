/*
 * Reads and writes Experiment.ContextType, whose only field source is handled by an adapter for
 * the nested map type. As in the other Experiment adapters, a one-bit mask records whether source
 * appeared, choosing between the primary constructor and a cached reflective defaults constructor
 * that substitutes an empty map.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Experiment_ContextTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Experiment.ContextType>() {
    private val options = JsonReader.Options.of("source")

    /**
     * Builds the runtime type Map<String, Map<String, Set<String>>> from nested parameterized
     * types, since the generic arguments cannot be taken from a class literal.
     */
    private val sourceAdapter = moshi.adapter<Map<String, Map<String, Set<String>>>>(
        Types.newParameterizedType(Map::class.java,
        String::class.java,
        Types.newParameterizedType(Map::class.java,
        String::class.java, Types.newParameterizedType(Set::class.java, String::class.java)),
        ), emptySet(), "source")

    @Volatile
    private var constructorRef: Constructor<Experiment.ContextType>? = null

    override fun fromJson(reader: JsonReader): Experiment.ContextType {
        var source: Map<String, Map<String, Set<String>>>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for source throws rather than becoming emptyMap(); a repeated
                    // key keeps the last value.
                    source = sourceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The property was read; otherwise the synthetic constructor fills in its default.
        if (mask == -2) {
            // The cast only restores the non-null type; mask -2 guarantees source was assigned.
            return Experiment.ContextType(source as Map<String, Map<String, Set<String>>>)
        } else {
            val localConstructor: Constructor<Experiment.ContextType> =
                constructorRef ?: Experiment.ContextType::class.java.getDeclaredConstructor(Map::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Reached only with mask -1 and source null, so the constructor supplies emptyMap().
            return localConstructor.newInstance(source, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, type: Experiment.ContextType?) {
        if (type == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        sourceAdapter.toJson(writer, type.source)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Experiment.ContextType)"
}
