/*
 * Supplies the bridge params factory for a web app, along with the live data it needs.
 * getEnvironmentInfo and getTransient each serialize a JSON object into an okio Buffer with
 * Moshi's JsonWriter, resolving macro placeholders through writeItems. If anything throws, they
 * return "{}". createBridge passes both as function references to WebAppConfigJson, together with
 * the known issue keys, the requested methods, the prefs getter and the feature list. features is
 * read once per createBridge call, so a barcode config that appears later shows up only in bridges
 * created afterwards.
 */
package com.zennolix.android.model.webapp

import android.graphics.Rect
import android.util.Log
import com.zennolix.android.model.UserDataSource as UserRepository
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText
import com.squareup.moshi.JsonWriter
import app.endpoints.EndpointsRepository
import okio.Buffer
import app.util.CrashLogger
import stacktrace.StackTraces.formatThrowable as formatError
import app.util.writeRawValue
import app.analytics.UserIdentity

class ConfigJsonProvider(
    private val configs: Configs,
    private val yandexKit: UserIdentity,
    private val getConfigPrefs: () -> String,
    private val endpointsRepository: EndpointsRepository,
    private val environmentInfoProvider: UserRepository,
    private val permissionStateProvider: ActivityStateSource,
    private val placeholderResolver: PlaceholderResolver
) : WebAppBridgeFactory {

    private fun getEnvironmentInfo(): JsonRepresentable {
        val buffer = Buffer()
        // The whole object is built inside try, so any failure, including the blocking config
        // load, yields the "{}" fallback rather than partial JSON.
        val json = try {
            val writer = JsonWriter.of(buffer)
            writer.beginObject()
            writer.writeItems(
                "duid" to MacroPlaceholder.Duid,
                "appId" to MacroPlaceholder.AppId,
                "appVersion" to MacroPlaceholder.AppVersion,
                "osVersion" to MacroPlaceholder.OsVersion,
                "yaUuid" to MacroPlaceholder.YaUuid,
                "deviceManufacturer" to MacroPlaceholder.DeviceManufacturer,
                "deviceModel" to MacroPlaceholder.DeviceModel,
                "yaDeviceId" to MacroPlaceholder.YaDeviceId,
                "sessionId" to MacroPlaceholder.SessionId,
                "language" to MacroPlaceholder.AcceptLanguage,
                "webviewEngineVersion" to MacroPlaceholder.WebViewEngineVersion,
                "webviewEngine" to MacroPlaceholder.WebViewEngine
            )
            writer.name("os")
            writer.value("android")
            writer.name("abt")
            // A missing or empty ABT value becomes "[]", so the key is always present; the text is
            // written raw, so a stored value must already be valid JSON.
            val abt = environmentInfoProvider.getValue(UserRepository.UserDataKey.ABT)?.toString()
                ?.takeIf(String::isNotEmpty) ?: "[]"
            writer.writeRawValue(JsonText(abt))
            writer.name("config")
            // blockingGet blocks the calling thread until the load state arrives; if the result is
            // not a JsonRepresentable, the cast throws ClassCastException and the catch below
            // returns "{}".
            writer.writeRawValue(configs.observeLoadState().blockingGet() as JsonRepresentable)
            writer.name("yandexUid")
            writer.value(yandexKit.getDeviceId())
            writer.name("urls")
            writer.beginObject()
            // Each environment URL entry becomes a string member of the nested "urls" object under
            // its own key.
            endpointsRepository.currentEnvironment.urls.forEach {
                writer.name(it.key)
                writer.value(it.value)
            }
            writer.endObject()
            writer.endObject()
            // readUtf8 drains the buffer into the result before the finally block runs.
            buffer.readUtf8()
        } catch (x: Exception) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "unable to serialize environment info to json: " + formatError(x)
                Log.e(
                    "Lessy",
                    CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                )
            }
            "{}"
        } finally {
            // Clearing discards any partial output left in the buffer when serialization failed
            // midway.
            buffer.clear()
        }
        return JsonText(json)
    }

    private val features: Collection<String>
        get() {
            // Evaluated on every access: with a barcode config the supported list gains
            // "universalScanner", so two supported methods become three entries.
            val hasScanner = configs.getBarcodeConfig() != null
            val list = WebAppBridgeFactory.WebAppFeatures.supportedMethods
            return if (hasScanner) list + "universalScanner" else list
        }

    /**
     * Produces {"environment":{...}} holding only the uid, puid and display name that resolve to
     * non-empty strings; when none resolve, the result is {"environment":{}}.
     */
    private fun getTransient(): JsonRepresentable {
        val buffer = Buffer()
        val json = try {
            val writer = JsonWriter.of(buffer)
            writer.beginObject()
            writer.name("environment")
            writer.beginObject()
            writer.writeItems(
                "uid" to MacroPlaceholder.Uid,
                "puid" to MacroPlaceholder.Puid,
                "displayName" to MacroPlaceholder.DisplayName
            )
            writer.endObject()
            writer.endObject()
            buffer.readUtf8()
        } catch (x: Exception) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "unable to serialize transient to json: " + formatError(x)
                Log.e(
                    "Lessy",
                    CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                )
            }
            "{}"
        } finally {
            buffer.clear()
        }
        return JsonText(json)
    }

    /**
     * Writes a name/value pair only when the placeholder resolves to a non-empty string, so
     * unresolved values are left out rather than sent as ""; the caller must already have an
     * object open on the writer.
     */
    private fun JsonWriter.writeItems(vararg items: Pair<String, MacroPlaceholder>) {
        items.forEach { item ->
            val resolved = placeholderResolver.resolvePlaceholder(item.second)
            if (resolved.isNotEmpty()) {
                name(item.first)
                value(resolved)
            }
        }
    }

    /**
     * Environment info and transient are passed as function references, so each create call
     * serializes current values rather than those at bridge creation.
     */
    override fun createBridge(
        config: AssetSource, viewport: Rect, methods: Collection<String>,
        navigationInfoProvider: ResultSource
    ): JsBridge.ParamsFactory = WebAppConfigJson(
        config,
        viewport,
        WebAppBridgeFactory.WebAppFeatures.knownIssueKeys,
        methods,
        features,
        getConfigPrefs,
        ::getEnvironmentInfo,
        ::getTransient,
        navigationInfoProvider,
        permissionStateProvider
    )
}
