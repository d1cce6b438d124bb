/*
 * Moshi adapter that reads and writes ReloginConfig as a JSON object with four fields. fromJson
 * matches names through the precomputed options and reads each value with a shared Boolean or Int
 * adapter. It skips unknown keys and builds the object only after the whole object is consumed.
 * Any field that is null or absent throws an exception rather than falling back to a default.
 * toJson writes all four fields in declaration order and rejects a null value.
 */
package com.zennolix.android.model.calibrator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReloginConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ReloginConfig>() {
    /**
     * Option indices 0–3 follow this name order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reloginEnabled", "reloginSessionsCount", "reloginNumberOfDays", "reloginDismissEnabled")
    /**
     * The Boolean adapter serves both Boolean fields, and the Int adapter serves both Int fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "reloginEnabled")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reloginSessionsCount")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ReloginConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): ReloginConfig {
        // Nullable locals tell a field never seen apart from one that was read, so missing fields
        // can be reported after the loop.
        var reloginEnabled: Boolean? = null
        var reloginSessionsCount: Int? = null
        var reloginNumberOfDays: Int? = null
        var reloginDismissEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching option or -1, and it consumes the name
            // only on a match, which is why the unknown branch calls skipName.
            when (reader.selectName(options)) {
                0 -> reloginEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reloginEnabled", "reloginEnabled", reader)
                1 -> reloginSessionsCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reloginSessionsCount", "reloginSessionsCount", reader)
                2 -> reloginNumberOfDays = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reloginNumberOfDays", "reloginNumberOfDays", reader)
                3 -> reloginDismissEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reloginDismissEnabled", "reloginDismissEnabled", reader)
                -1 -> {
                    // Unknown name, skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key overwrites the earlier value, and presence is checked only here.
        return ReloginConfig(
            reloginEnabled = reloginEnabled
                ?: throw Util.missingProperty("reloginEnabled", "reloginEnabled", reader),
            reloginSessionsCount = reloginSessionsCount
                ?: throw Util.missingProperty("reloginSessionsCount", "reloginSessionsCount", reader),
            reloginNumberOfDays = reloginNumberOfDays
                ?: throw Util.missingProperty("reloginNumberOfDays", "reloginNumberOfDays", reader),
            reloginDismissEnabled = reloginDismissEnabled
                ?: throw Util.missingProperty("reloginDismissEnabled", "reloginDismissEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReloginConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reloginEnabled")
        booleanAdapter.toJson(writer, value_.reloginEnabled)
        writer.name("reloginSessionsCount")
        intAdapter.toJson(writer, value_.reloginSessionsCount)
        writer.name("reloginNumberOfDays")
        intAdapter.toJson(writer, value_.reloginNumberOfDays)
        writer.name("reloginDismissEnabled")
        booleanAdapter.toJson(writer, value_.reloginDismissEnabled)
        writer.endObject()
    }
}
