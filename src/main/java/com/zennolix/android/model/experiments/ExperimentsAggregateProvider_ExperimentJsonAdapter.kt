/*
 * Converts Experiment objects to and from a JSON object with the keys Bucket, ExperimentID,
 * CONTEXT and ReleasedWithCalibrator, and the last key supplies the active property. fromJson
 * accepts the names in any order through the options table. It passes each value to an adapter it
 * got from the Moshi instance and marks each key it sees by clearing one bit in a mask. After the
 * loop, the mask decides whether to use the plain constructor or a cached reflective defaults
 * constructor. toJson writes all four keys in a fixed order, and the nested CONTEXT value goes
 * through Moshi's adapter for Experiment.Context.
 */
package com.zennolix.android.model.experiments

import com.zennolix.android.model.experiments.ExperimentsAggregateProvider.Experiment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExperimentsAggregateProvider_ExperimentJsonAdapter(moshi: Moshi) : JsonAdapter<Experiment>() {
    /**
     * selectName returns the position of a name in this table, so the when branches and mask bits
     * must follow the same order: 0 is Bucket, 1 is ExperimentID, 2 is CONTEXT and 3 is
     * ReleasedWithCalibrator.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Bucket", "ExperimentID",
            "CONTEXT", "ReleasedWithCalibrator")
    /**
     * Both Bucket and ExperimentID are read and written with this one String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "Bucket")
    private val contextAdapter: JsonAdapter<Experiment.Context> =
            moshi.adapter(Experiment.Context::class.java, emptySet(), "CONTEXT")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "ReleasedWithCalibrator")

    // Cached defaults constructor, used when some properties are absent from the JSON.
    @Volatile
    private var constructorRef: Constructor<Experiment>? = null

    override fun fromJson(reader: JsonReader): Experiment {
        var bucket: String? = null
        var experimentId: String? = null
        var context: Experiment.Context? = null
        var active: Boolean? = false
        // All 32 bits start set, and each branch clears only its own bit, so any bit still set
        // after the loop marks a key that never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value throws here and does not fall
                    // back to a default.
                    bucket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Bucket",
                            "Bucket", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    experimentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ExperimentID", "ExperimentID", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    context = contextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CONTEXT",
                            "CONTEXT", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ReleasedWithCalibrator", "ReleasedWithCalibrator", reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name or at the end
                    // of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, meaning all four keys were read; an object
        // without ReleasedWithCalibrator leaves 0xfffffff8 and takes the else branch.
        return if (mask == 0xfffffff0.toInt()) {
            Experiment(bucket as String, experimentId as String, context as Experiment.Context,
                    active ?: false)
        } else {
            // The constructor is looked up on the first call that needs it and stored in the
            // volatile field, so later calls reuse it.
            val localConstructor: Constructor<Experiment> = this.constructorRef
                    ?: Experiment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Experiment.Context::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The Kotlin defaults constructor uses a parameter's declared default wherever that
            // parameter's mask bit is still set, which replaces the null passed for a missing key;
            // the final null fills the marker parameter.
            localConstructor.newInstance(bucket, experimentId, context, active, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Experiment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as the options table, so output read back by
        // fromJson clears all four bits and takes the direct constructor path.
        writer.beginObject()
        writer.name("Bucket")
        stringAdapter.toJson(writer, value.Bucket)
        writer.name("ExperimentID")
        stringAdapter.toJson(writer, value.ExperimentID)
        writer.name("CONTEXT")
        contextAdapter.toJson(writer, value.CONTEXT)
        writer.name("ReleasedWithCalibrator")
        // The active property goes under the ReleasedWithCalibrator key, the same name fromJson
        // reads it from.
        booleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    /**
     * The capacity of 61 is the exact length of the result: 21 for the prefix, 39 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ExperimentsAggregateProvider.Experiment").append(')')
    }
}
