/*
 * Groups the storage.* bridge methods over WebStorage2, sharing one StorageParams shape with ttl,
 * key, value and pattern. registerHandlers maps each method name to a lambda that turns params
 * into a reactive storage call, converting its output to JSON. A missing required field becomes a
 * JsInvalidParamsException carrying a method-specific error payload. Parse failures for set and
 * exists are mapped to the same payloads as their missing-key errors. Delete and clear are
 * reported as silent.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import io.reactivex.Single
import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.platform.JsInvalidParamsException
import app.webview.JsonValue
import app.webview.JsProperty
import app.webview.LongProperty
import app.webview.StringProperty
import webstorage.JsonSerializer
import webstorage.WebStorage2

class StorageHandler(
    private val edWebStorage: WebStorage2,
    private val edWebJsonConverter: JsonSerializer
): HandlerGroup<StorageHandler.StorageParams>({ StorageParams() }), WebAppBridge.MethodFilter {
    // Keeps the error payload of a params parse failure consistent with the handler's own
    // missing-key error: "error" for set and false for exists. All other methods use the parent's
    // behaviour.
    override fun onParseParamsError(method: String, e: Throwable): Exception =
        when (method) {
            "storage.set" -> JsInvalidParamsException(JsonText.fromString("error"))
            "storage.exists" -> JsInvalidParamsException(JsonText.FalseValue)
            else -> super.onParseParamsError(method, e)
        }

    class StorageParams : BaseHandler.HandlerParams {
        val ttl = LongProperty("ttl")
        val key = StringProperty("key")
        val value = StringProperty("value")
        val pattern = StringProperty("pattern")

        override val properties: List<JsProperty> = listOf(
            ttl,
            key,
            value,
            pattern
        )
    }

    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<StorageParams>) =
        with(context) {
            // When the lookup completes without a value, toSingle emits JsonText.NullValue, so the
            // page receives JSON null rather than an error.
            handlers["storage.get"] = { params: StorageParams? ->
                (params?.key?.value?.let { key ->
                    edWebStorage.getAsync(key)
                        .map { JsonText.fromString(it) }
                        .toSingle(JsonText.NullValue)
                        .hide()
                } ?: Single.error(JsInvalidParamsException(errorData = null))).toMaybe()
            }
            // Matching entries are converted to a map and serialized as one JSON object; a missing
            // pattern fails with an empty object "{}" as error data.
            handlers["storage.getByPattern"] = { params: StorageParams? ->
                (
                    params?.pattern
                        ?.value
                        ?.let { pattern ->
                            edWebStorage.getAllMatchingAsync(pattern)
                                .map<JsonValue> { entries -> JsonText(edWebJsonConverter.toJsonMap(entries.toMap())) }
                        }
                        ?: Single.error(JsInvalidParamsException(JsonText("{}")))
                    )
                    .toMaybe()
            }
            // Requires only the key; the result is the boolean from putAsync as JSON.
            handlers["storage.set"] = { params: StorageParams? ->
                (params
                    ?.key
                    ?.value
                    ?.let { key ->
                        val ttl = params.ttl.value
                        // A missing value is stored as an empty string rather than rejected, and
                        // ttl is passed through even when null.
                        val value = params.value.value ?: ""
                        edWebStorage.putAsync(key, value, ttl)
                            .map { JsonText.fromBoolean(it) }
                    }
                    ?: Single.error(JsInvalidParamsException(JsonText.fromString("error")))
                )
                    .toMaybe()
            }
            handlers["storage.exists"] = { params: StorageParams? ->
                (params?.key?.value?.let { key ->
                    edWebStorage.containsAsync(key)
                        .map { JsonText.fromBoolean(it) }
                } ?: Single.error(JsInvalidParamsException(JsonText.FalseValue))).toMaybe()
            }
            // A Completable turned into a Maybe completes empty, so delete and clear return no
            // value.
            handlers["storage.delete"] = { params: StorageParams? ->
                (params?.key?.value?.let { key ->
                    edWebStorage.deleteAsync(key)
                } ?: io.reactivex.Completable.error(JsInvalidParamsException("key is null"))).toMaybe()
            }
            // Ignores params entirely; clear can never fail on invalid input.
            handlers["storage.clear"] = { _: StorageParams? ->
                edWebStorage.deleteAllAsync().toMaybe()
            }
        }

    // Exactly the two methods whose Maybe completes empty are marked silent.
    override fun isSilent(method: String) = method == "storage.delete" || method == "storage.clear"
}
