/*
 * Reads and writes WidgetInfo as a JSON object with keys uuids, updateTimestamp and status, using
 * one adapter per field obtained from Moshi at construction. fromJson accepts the keys in any
 * order, skips unknown keys, rejects an explicit null as soon as it is read and a missing key only
 * after endObject. toJson writes all three keys in a fixed order and accepts no null value.
 */
package com.zennolix.android.model.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import app.widget2.WidgetReporter

class WidgetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuids", "updateTimestamp", "status")
    /**
     * The type is built as Map<Integer, String>, so Moshi's map adapter turns the JSON object's
     * string keys into Int keys, for example {"3":"abc"} gives key 3 mapped to "abc".
     */
    private val uuidsAdapter: JsonAdapter<Map<Int, String>> = moshi.adapter<Map<Int, String>>(
        Types.newParameterizedType(Map::class.java, Integer::class.javaObjectType, String::class.java),
        emptySet(), "uuids")
    /**
     * The primitive long type is requested, while the local below is a nullable Long so that a key
     * not yet seen can be told apart from a timestamp of 0.
     */
    private val updateTimestampAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "updateTimestamp")
    private val statusAdapter: JsonAdapter<WidgetReporter.WidgetStatus> = moshi.adapter<WidgetReporter.WidgetStatus>(
        WidgetReporter.WidgetStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): WidgetInfo {
        var uuids: Map<Int, String>? = null
        var updateTimestamp: Long? = null
        var status: WidgetReporter.WidgetStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0, 1 and 2 follow the order of the names in options; -1 marks a key not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    uuids = uuidsAdapter.fromJson(reader)
                    if (uuids == null) {
                        throw Util.unexpectedNull("uuids", "uuids", reader)
                    }
                }
                1 -> {
                    updateTimestamp = updateTimestampAdapter.fromJson(reader)
                    if (updateTimestamp == null) {
                        throw Util.unexpectedNull("updateTimestamp", "updateTimestamp", reader)
                    }
                }
                2 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key never seen throws here, and the first missing one in argument order is
        // reported: uuids, then updateTimestamp, then status.
        return WidgetInfo(
            uuids = uuids ?: throw Util.missingProperty("uuids", "uuids", reader),
            updateTimestamp = updateTimestamp ?: throw Util.missingProperty("updateTimestamp", "updateTimestamp", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WidgetInfo?) {
        // Nullable use requires wrapping this adapter with nullSafe(), which handles null before
        // reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuids")
        uuidsAdapter.toJson(writer, value_.uuids)
        writer.name("updateTimestamp")
        updateTimestampAdapter.toJson(writer, value_.updateTimestamp)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("WidgetInfo")
        append(')')
    }
}
