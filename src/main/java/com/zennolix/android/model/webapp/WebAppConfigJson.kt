/*
 * create merges fixed entries (manifest, freshly serialized environment and transient, prefs and
 * the navigation result) with the caller's extras. It writes every value raw into a Moshi
 * JsonWriter over an okio Buffer, then appends ui, support and system sections only for keys the
 * extras did not supply. Environment and transient are fetched on each call, while viewport,
 * features, fixes and methods are fixed at construction. If serialization throws, the result is
 * "{}".
 */
package com.zennolix.android.model.webapp

import android.graphics.Rect
import android.util.Log
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText
import com.squareup.moshi.JsonWriter
import okio.Buffer
import app.util.CrashLogger
import stacktrace.StackTraces.formatThrowable as formatError
import app.util.writeRawValue

/**
 * Assembles the params object passed to the web app each time create is called.
 */
class WebAppConfigJson(
    config: AssetSource,
    private val viewport: Rect,
    private val fixes: Collection<String>,
    private val methods: Collection<String>,
    private val features: Collection<String>,
    private val getConfigPrefs: () -> String,
    private val getEnvironmentInfo: () -> JsonRepresentable,
    private val getTransient: () -> JsonRepresentable,
    private val navigationInfoProvider: ResultSource,
    private val permissionStateProvider: ActivityStateSource
) : JsBridge.ParamsFactory {
    /**
     * With no encoding, the literal text "null" is stored, so the raw write emits JSON null for
     * "manifest".
     */
    private val manifest: JsonRepresentable = JsonText(config.encoding ?: "null") // no manifest: JSON null

    /**
     * Output shape: {"features":[...],"fixes":[...],"methods":{"local":[...],"remote":[...]}}.
     */
    private fun JsonWriter.writeSupport() {
        beginObject()
        name("features")
        beginArray()
        for (feature in features) {
            value(feature)
        }
        endArray()

        name("fixes")
        beginArray()
        for (fix in fixes) {
            value(fix)
        }
        endArray()

        name("methods")
        beginObject()
        name("local")
        beginArray()
        // "local" lists every WebAppMessageType id (the page methods the app calls); "remote" lists
        // only the methods passed in.
        for (method in WebAppMessageType.values()) {
            value(method.id)
        }
        endArray()
        name("remote")
        beginArray()
        for (method in methods) {
            value(method)
        }
        endArray()
        endObject()

        endObject()
    }

    private fun JsonWriter.writeSystem() {
        beginObject()

        name("permissions")
        beginObject()
        // Each permission becomes a key whose value is its state's name.
        for ((permission, state) in permissionStateProvider.states) {
            name(permission.name)
            value(state.name)
        }
        endObject()

        endObject()
    }

    private fun JsonWriter.writeUi() {
        beginObject()
        name("viewport")
        beginObject()
        name("initialWidth")
        // Sizes come from the Rect, e.g. Rect(0, 0, 1080, 1920) gives initialWidth 1080 and
        // initialHeight 1920.
        value(viewport.width().toLong())
        name("initialHeight")
        value(viewport.height().toLong())
        endObject()
        endObject()
    }

    override fun create(extras: Map<String, JsonRepresentable>): JsonRepresentable {
        // mutableMapOf keeps insertion order, so these keys are written first and in this order;
        // "prefs" is wrapped raw, so getConfigPrefs must return valid JSON text.
        val map = mutableMapOf<String, JsonRepresentable>(
            "manifest" to manifest,
            "environment" to getEnvironmentInfo(),
            "transient" to getTransient(),
            "prefs" to JsonText(getConfigPrefs()),
            "navigation" to navigationInfoProvider.getResult()
        )
        // An extra with an existing key replaces that value in place, e.g. extras {"navigation":
        // X} writes X where the navigation result would have been; new keys follow the fixed ones.
        for ((key, value) in extras) {
            map[key] = value
        }
        val buffer = Buffer()
        val json = try {
            with(JsonWriter.of(buffer)) {
                beginObject()
                for ((key, value) in map) {
                    name(key)
                    writeRawValue(value)
                }
                // Defaults are written only when the extras did not already provide the section,
                // which avoids a duplicate key.
                if ("ui" !in map) {
                    name("ui")
                    writeUi()
                }
                if ("support" !in map) {
                    name("support")
                    writeSupport()
                }
                if ("system" !in map) {
                    name("system")
                    writeSystem()
                }
                endObject()
            }
            buffer.readUtf8()
        } catch (x: Exception) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "unable to serialize config to json: " + formatError(x)
                Log.e(
                    "Lessy",
                    CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                )
            }
            "{}"
        } finally {
            // Clearing discards any partial output left after a failure.
            buffer.clear()
        }
        return JsonText(json)
    }
}
