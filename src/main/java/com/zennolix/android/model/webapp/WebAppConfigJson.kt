package com.zennolix.android.model.webapp

import android.graphics.Rect
import android.util.Log
import app.webview.AssetSource
import app.webview.JsBridge
import com.zennolix.platform.JsonRepresentable
import app.webview.JsonText
import com.squareup.moshi.JsonWriter
import okio.Buffer
import app.util.CrashLogger
import util.formatError
import util.writeRawValue

/**
 * Assembles the params object passed to the web app each time toJson is called.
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
     * The manifest text is captured once at construction; every other section is recomputed per
     * call.
     */
    private val manifest: JsonRepresentable = JsonText(config.encoding)

    private fun JsonWriter.writeSupport() {
        b()
        n("features")
        a()
        for (feature in features) {
            J(feature)
        }
        d()

        n("fixes")
        a()
        for (fix in fixes) {
            J(fix)
        }
        d()

        n("methods")
        b()
        n("local")
        a()
        // "local" lists every WebAppMethod id; "remote" lists only the methods passed in.
        for (method in WebAppMethod.values()) {
            J(method.id)
        }
        d()
        n("remote")
        a()
        for (method in methods) {
            J(method)
        }
        d()
        e()

        e()
    }

    private fun JsonWriter.writeSystem() {
        b()

        n("permissions")
        b()
        for ((permission, state) in permissionStateProvider.getStates()) {
            n(permission.name)
            J(state.name)
        }
        e()

        e()
    }

    private fun JsonWriter.writeUi() {
        b()
        n("viewport")
        b()
        n("initialWidth")
        // For example, a 1080x1920 viewport gives initialWidth 1080 and initialHeight 1920.
        F(viewport.width().toLong())
        n("initialHeight")
        F(viewport.height().toLong())
        e()
        e()
    }

    override fun toJson(extras: Map<String, JsonRepresentable>): JsonRepresentable {
        val map = mutableMapOf<String, JsonRepresentable>(
            "manifest" to manifest,
            "environment" to getEnvironmentInfo(),
            "transient" to getTransient(),
            "prefs" to JsonText(getConfigPrefs()),
            "navigation" to navigationInfoProvider.result
        )
        // Extras override base entries with the same key; an extras "prefs" replaces the stored
        // prefs.
        for ((key, value) in extras) {
            map[key] = value
        }
        val buffer = Buffer()
        val json = try {
            with(JsonWriter.of(buffer)) {
                b()
                for ((key, value) in map) {
                    n(key)
                    writeRawValue(value)
                }
                // Generated ui, support and system sections are written only when extras did not
                // supply them, so each key appears once.
                if ("ui" !in map) {
                    n("ui")
                    writeUi()
                }
                if ("support" !in map) {
                    n("support")
                    writeSupport()
                }
                if ("system" !in map) {
                    n("system")
                    writeSystem()
                }
                e()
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
            buffer.a()
        }
        return JsonText(json)
    }
}
