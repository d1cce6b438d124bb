/*
 * Converts BackgroundWorkInfo to and from a JSON object with the keys scheduledAt, wasCompleted
 * and errorDetails, using one field adapter per key obtained from the Moshi instance at
 * construction. Reading matches each key by index against a fixed options table. For a repeated
 * key, the last value seen wins, and unknown keys are skipped along with their values. The object
 * is built only after the closing brace is consumed, and writing emits all three keys in one fixed
 * order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BackgroundWorkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundWorkInfo>() {
    /**
     * Key order here fixes the indices selectName returns in fromJson: 0 for scheduledAt, 1 for
     * wasCompleted, 2 for errorDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scheduledAt", "wasCompleted", "errorDetails")
    private val scheduledAtAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "scheduledAt")
    private val wasCompletedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType ?: Boolean::class.java, emptySet(), "wasCompleted")
    private val errorDetailsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorDetails")

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("BackgroundWorkInfo").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BackgroundWorkInfo {
        var scheduledAt: Long? = null
        var wasCompleted: Boolean? = null
        var errorDetails: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    scheduledAt = scheduledAtAdapter.fromJson(reader)
                    // A JSON null for a required field fails at once with the field name and
                    // reader path, instead of being treated as absent.
                    if (scheduledAt == null) {
                        throw Util.unexpectedNull("scheduledAt", "scheduledAt", reader)
                    }
                }
                1 -> {
                    wasCompleted = wasCompletedAdapter.fromJson(reader)
                    if (wasCompleted == null) {
                        throw Util.unexpectedNull("wasCompleted", "wasCompleted", reader)
                    }
                }
                // errorDetails is nullable, so a JSON null and a missing key both leave it null.
                2 -> errorDetails = errorDetailsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here as missing properties, e.g.
        // {"wasCompleted":true} throws for scheduledAt.
        return BackgroundWorkInfo(
            scheduledAt = scheduledAt ?: throw Util.missingProperty("scheduledAt", "scheduledAt", reader),
            wasCompleted = wasCompleted ?: throw Util.missingProperty("wasCompleted", "wasCompleted", reader),
            errorDetails = errorDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: BackgroundWorkInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheduledAt")
        scheduledAtAdapter.toJson(writer, value.scheduledAt)
        writer.name("wasCompleted")
        wasCompletedAdapter.toJson(writer, value.wasCompleted)
        writer.name("errorDetails")
        errorDetailsAdapter.toJson(writer, value.errorDetails)
        writer.endObject()
    }
}
