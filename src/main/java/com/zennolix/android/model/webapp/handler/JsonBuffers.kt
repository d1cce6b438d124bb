package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import app.webview.JsonValue
import com.squareup.moshi.JsonWriter
import okio.Buffer

/**
 * Writes one JSON document with a JsonWriter and returns its text. The writer is closed before the
 * buffer is read, so the whole document is in it.
 */
internal inline fun buildJsonBuffer(write: JsonWriter.() -> Unit): JsonValue {
    val buffer = Buffer()
    JsonWriter.of(buffer).use { it.write() }
    return JsonText(buffer.readUtf8())
}

internal inline fun JsonWriter.jsonObject(write: JsonWriter.() -> Unit) {
    beginObject()
    write()
    endObject()
}

internal inline fun JsonWriter.jsonArray(write: JsonWriter.() -> Unit) {
    beginArray()
    write()
    endArray()
}
