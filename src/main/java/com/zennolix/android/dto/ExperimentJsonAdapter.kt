/*
 * Reads and writes Experiment JSON objects, delegating each field to a Moshi adapter fetched once
 * in the constructor. fromJson collects the four properties in locals and records in a bit mask
 * which keys appeared. It then calls the primary constructor when all four appeared, or otherwise
 * reflectively calls the defaults constructor cached in constructorRef, so absent keys take the
 * data class defaults. toJson always writes all four keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExperimentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Experiment>() {
    /**
     * The order here sets what selectName returns: 0 Bucket, 1 ExperimentID, 2 CONTEXT, 3
     * ReleasedWithCalibrator, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("Bucket", "ExperimentID", "CONTEXT", "ReleasedWithCalibrator")

    private val stringAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "Bucket")

    private val contextAdapter = moshi.adapter<Experiment.Context>(
        Experiment.Context::class.java, emptySet(),
        "CONTEXT",
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "ReleasedWithCalibrator")

    /**
     * Looked up on the first partial object only; volatile so other threads see the cached value,
     * and a race merely repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Experiment>? = null

    override fun fromJson(reader: JsonReader): Experiment {
        var bucket: String? = null
        var experimentId: String? = null
        var context: Experiment.Context? = null
        // Starts as false rather than null so the reflective call can unbox it into the primitive
        // boolean parameter even when the key is absent.
        var releasedWithCalibrator: Boolean? = false
        // All bits start set and each property read clears its own bit (Bucket 1, ExperimentID 2,
        // CONTEXT 4, ReleasedWithCalibrator 8); reading all four leaves -16, reading only Bucket
        // leaves -2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default; a repeated key
                    // overwrites the earlier value.
                    bucket =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Bucket", "Bucket", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    experimentId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ExperimentID", "ExperimentID", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    context =
                        contextAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("CONTEXT", "CONTEXT", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    releasedWithCalibrator =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ReleasedWithCalibrator",
                            "ReleasedWithCalibrator",
                            reader,
                        )
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, leaving the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read; otherwise the synthetic constructor fills in defaults for the missing ones.
        if (mask == -16) {
            return Experiment(
                Bucket = bucket as String,
                ExperimentID = experimentId as String,
                CONTEXT = context as Experiment.Context,
                ReleasedWithCalibrator = releasedWithCalibrator as Boolean,
            )
        } else {
            // Parameters are the four property types, then the int mask and the marker type; set
            // mask bits pick the arguments replaced by defaults, so mask -2 keeps Bucket and
            // defaults the other three.
            val localConstructor: Constructor<Experiment> =
                constructorRef ?: Experiment::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.String::class.java,
                    Experiment.Context::class.java, Boolean::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(bucket, experimentId, context, releasedWithCalibrator, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, experiment: Experiment?) {
        if (experiment == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Bucket")
        stringAdapter.toJson(writer, experiment.Bucket)
        writer.name("ExperimentID")
        stringAdapter.toJson(writer, experiment.ExperimentID)
        writer.name("CONTEXT")
        contextAdapter.toJson(writer, experiment.CONTEXT)
        writer.name("ReleasedWithCalibrator")
        booleanAdapter.toJson(writer, experiment.ReleasedWithCalibrator)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Experiment)"
}
