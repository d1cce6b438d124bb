/*
 * Converts an UploadInfo to and from a JSON object with an int retryNum and a long lastScanTime.
 * Both fields are required. Instead of a bit mask, fromJson uses nullable locals: null means the
 * key was not seen. Once the object is closed it either builds the value or throws. Unknown keys
 * are skipped, and toJson always writes both fields.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UploadInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UploadInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("retryNum", "lastScanTime")

    /**
     * Primitive int and long adapters, so the values are read and written as plain JSON numbers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "retryNum")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastScanTime")
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("UploadInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UploadInfo {
        reader.beginObject()
        // Null here means the key has not been read yet; there are no defaults, so a missing key
        // fails below.
        var tmpRetryNum: Int? = null
        var tmpLastScanTime: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for retryNum throws rather than leaving the local null.
                0 -> tmpRetryNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "retryNum",
                    "retryNum",
                    reader
                )
                1 -> tmpLastScanTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lastScanTime",
                    "lastScanTime",
                    reader
                )
            }
        }
        reader.endObject()
        // Example: {"retryNum": 2} reaches here with tmpLastScanTime still null, so
        // missingProperty throws for lastScanTime.
        return UploadInfo(
            retryNum = tmpRetryNum ?: throw Util.missingProperty("retryNum", "retryNum", reader),
            lastScanTime = tmpLastScanTime ?: throw Util.missingProperty(
                "lastScanTime",
                "lastScanTime",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("retryNum")
        intAdapter.toJson(writer, value.retryNum)
        writer.name("lastScanTime")
        longAdapter.toJson(writer, value.lastScanTime)
        writer.endObject()
    }
}
