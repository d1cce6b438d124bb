package app.webview

import io.reactivex.Maybe
import io.reactivex.Single

interface JsBridge {

    fun getName6(): String

    fun getHandle(): Any

    /** call method with params */
    fun callMethod(method: String, params: JsonValue?): Maybe<out JsonValue>

    /** registers a callback for when the bridge is ready */
    fun onReady(callback: () -> Unit)

    fun setParamsFactory(factory: ParamsFactory)

    /**
     * Emits page URLs; AbstractWebSession loads each one while its state still matches.
     */
    fun observeReady(): Single<String>

    interface ParamsFactory {

        fun create(extras: Map<String, JsonValue>): JsonValue
    }

    interface BridgeEventListener {

        fun onEvent(method: String, params: JsonValue)

        fun onError(method: String, extras: Map<String, String>, throwable: Throwable)
    }

    interface KeyValueStore {

        fun getLong(id: String): Long?

        fun putLong(key: String, value: Long)

        fun putString(key: String, value: String)
    }

    /**
     * The session calls this before each page load, before replacing the bridge, and on destroy.
     */
    fun reset()

    interface BridgeFactory {

        // handlers returns the JsHandler registered for a method name, or null when none is
        // registered.
        fun create(bridge: WebBridge, handlers: (String) -> JsHandler?): JsBridge
    }
}
