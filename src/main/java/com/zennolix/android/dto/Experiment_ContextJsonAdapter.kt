/*
 * Reads and writes Experiment.Context, whose single ZENNOLIX field is handled by the ContextType
 * adapter fetched from Moshi. fromJson tracks with a one-bit mask whether ZENNOLIX appeared,
 * building Context directly when it did and through the cached defaults constructor when it did
 * not.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Experiment_ContextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Experiment.Context>() {
    private val options = JsonReader.Options.of("ZENNOLIX")

    private val contextTypeAdapter = moshi.adapter<Experiment.ContextType>(
        Experiment.ContextType::class.java,
        emptySet(), "ZENNOLIX",
    )

    /**
     * Cached after the first lookup and volatile so the value is visible across threads;
     * concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Experiment.Context>? = null

    override fun fromJson(reader: JsonReader): Experiment.Context {
        var type: Experiment.ContextType? = null
        // Reading ZENNOLIX clears bit 0, turning -1 into -2. Any other value means ZENNOLIX was
        // absent and the constructor supplies ContextType().
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null ZENNOLIX throws; only an absent key gets the default.
                    type =
                        contextTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ZENNOLIX", "ZENNOLIX", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // All keys except ZENNOLIX are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The property was read; otherwise the synthetic constructor fills in its default.
        if (mask == -2) {
            return Experiment.Context(
                ZENNOLIX = type as Experiment.ContextType,
            )
        } else {
            // Parameters are ContextType, the int mask and the marker type, matching the defaults
            // constructor of a one-property data class.
            val localConstructor: Constructor<Experiment.Context> =
                constructorRef ?: Experiment.Context::class.java.getDeclaredConstructor(
                    Experiment.ContextType::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Here type is null and mask is -1, so the set bit 0 makes the constructor use
            // ContextType() in place of the null.
            return localConstructor.newInstance(type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, context: Experiment.Context?) {
        // Null input throws; callers writing nullable values must wrap the adapter with nullSafe.
        if (context == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ZENNOLIX")
        contextTypeAdapter.toJson(writer, context.ZENNOLIX)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Experiment.Context)"
}
