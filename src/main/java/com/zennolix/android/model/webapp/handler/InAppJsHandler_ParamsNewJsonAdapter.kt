/*
 * Reads and writes InAppJsHandler.ParamsNew with Moshi's streaming API, mapping the JSON key
 * "inapp" to the inApp property. Unlike the Params reader, this one requires inApp and throws
 * before any ParamsNew is built. Both failure paths end in the catch block of
 * InAppJsHandler.handle.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.dto.InAppDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InAppJsHandler_ParamsNewJsonAdapter(moshi: Moshi) :
        JsonAdapter<InAppJsHandler.ParamsNew>() {
    /**
     * The index order (screenName 0, inapp 1, requestId 2) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("screenName", "inapp",
            "requestId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "screenName")

    private val inAppAdapter: JsonAdapter<InAppDto> = moshi.adapter(InAppDto::class.java,
            emptySet(), "inApp")

    override fun fromJson(reader: JsonReader): InAppJsHandler.ParamsNew {
        var screenName: String? = null
        var inApp: InAppDto? = null
        var requestId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> screenName = this.stringAdapter.fromJson(reader)
                // An explicit "inapp": null fails right away, and the error names both the
                // property and its JSON key.
                1 -> inApp = this.inAppAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inApp", "inapp", reader)
                2 -> requestId = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Keys such as slug or details from the other shape are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A missing "inapp" key is detected only after the whole object has been read. For
        // example, {"screenName":"home"} gives null from Params.toContext and then fails here.
        return InAppJsHandler.ParamsNew(screenName, inApp ?:
                throw Util.missingProperty("inApp", "inapp", reader), requestId)
    }

    override fun toJson(writer: JsonWriter, data: InAppJsHandler.ParamsNew?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("screenName")
        this.stringAdapter.toJson(writer, data.screenName)
        writer.name("inapp")
        this.inAppAdapter.toJson(writer, data.inApp)
        writer.name("requestId")
        this.stringAdapter.toJson(writer, data.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(46)
                .append("GeneratedJsonAdapter(").append("InAppJsHandler.ParamsNew").append(')')
                .toString()
    }
}
