/*
 * Contract for the script bridge that a web session drives: calling methods, readiness signals,
 * reset, and the factory the session uses to build it.
 */
package app.webview

import io.reactivex.Maybe
import io.reactivex.Single

interface JsBridge {

    val name: String

    fun getHandle(): Any

    /** call method with params */
    fun callMethod(method: String, params: JsonValue?): Maybe<out JsonValue>

    /** registers a callback for when the bridge is ready */
    fun onReady(callback: (() -> Unit)?)

    fun setParamsFactory(factory: ParamsFactory?)

    /**
     * The session treats each emitted value as a page URL to load.
     */
    fun observeReady(): Single<String>

    interface ParamsFactory {

        fun create(extras: Map<String, JsonValue>): JsonValue
    }

    interface BridgeEventListener {

        fun logBridgeMessage(group: String, details: JsonValue)

        fun logError(group: String, extras: Map<String, String>, error: Throwable?)
    }

    interface KeyValueStore {

        fun elapsed(id: String): Long?

        fun finish(id: String, bridgeMillis: Long)

        fun start(id: String, method: String)
    }

    fun reset()

    interface BridgeFactory {

        // handlers maps a method name to its registered handler, or to null.
        fun create(bridge: WebBridge, handlers: (String) -> JsHandler?): JsBridge
    }
}
