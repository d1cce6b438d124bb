/*
 * Sends bridge errors and web-app messages to ErrorReporting under a key built from bridge type,
 * source and group. Native errors become a comma-separated key=value message with group and webapp
 * first and the remaining extras sorted by key. Messages from the web app are flattened from their
 * JSON object form.
 */
package com.zennolix.android.model.webapp

import app.analytics.ErrorReporting
import android.util.Log
import com.squareup.moshi.JsonReader
import okio.Buffer
import app.util.CrashLogger as DebugLog
import app.util.stackTraceString
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.JsonValue

class WebAppBridgeLogger(
    private val config: AssetSource,
    private val bridgeType: String,
    private val errorReporter: ErrorReporting
) : JsBridge.BridgeEventListener {

    /**
     * Renders the top-level JSON object as name=value pairs. Booleans are read as booleans and
     * everything else through nextString, so a nested object, array, null or non-object top level
     * throws and the raw JSON string is returned instead. For example, {"a":"x","b":true} becomes
     * "a=x, b=true".
     */
    private fun formatDetails(details: JsonValue): String {
        val json = details.toJsonString()
        // use closes the okio Buffer after parsing or fallback.
        return Buffer().writeUtf8(json).use { buffer ->
            val reader = JsonReader.of(buffer)
            try {
                reader.beginObject()
                buildString {
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        val value = when (reader.peek()) {
                            JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
                            else -> reader.nextString()
                        }
                        if (isNotEmpty()) {
                            append(", ")
                        }
                        append(name)
                        append("=")
                        append(value)
                    }
                }.also { reader.endObject() }
            } catch (e: Throwable) {
                if (DebugLog.isLoggingEnabled()) {
                    val trace = stackTraceString(e)
                    Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + trace)
                }
                json
            }
        }
    }

    private fun reportWithSource(source: String, group: String, message: String, error: Throwable?) {
        // For example, bridgeType "ws", source "android" and group "load" give the key
        // webapp.bridge[ws].source[android].load.
        errorReporter.reportError("webapp.bridge[$bridgeType].source[$source].$group", message, error)
    }

    override fun logError(group: String, extras: Map<String, String>, error: Throwable?) {
        val keyValuesList = buildList {
            add("group" to group)
            add("webapp" to config.name)
            // Extras named group or webapp are dropped, so they cannot duplicate or contradict the
            // two fixed leading pairs.
            if (extras.isNotEmpty()) {
                addAll(
                    extras.entries.mapNotNull {
                        when (it.key) {
                            "group", "webapp" -> null
                            else -> it.key to it.value
                        }
                    }.sortedWith { (a), (b) -> compareValues(a, b) }
                )
            }
        }
        // joinToString uses its default ", " separator, e.g. "group=g, webapp=n, a=1".
        reportWithSource(
            source = "android",
            group = group,
            message = keyValuesList.joinToString { "${it.first}=${it.second}" },
            error = error
        )
    }

    override fun logBridgeMessage(group: String, details: JsonValue) {
        reportWithSource(
            source = "webapp",
            group = group,
            message = formatDetails(details),
            error = null
        )
    }
}
