/*
 * Declares a web session bridge, built by a factory from an asset source and a JS bridge factory.
 * Callers attach it to a WebViewContainer, register handlers for requests, URLs, console output,
 * errors and lifecycle events, then call into page script through callBridge.
 */
package app.webview

import io.reactivex.Maybe
import android.content.Context

interface WebBridge {

    interface BridgeFactory {

        fun create(config: AssetSource, bridgeFactory: JsBridge.BridgeFactory): WebBridge

    }

    interface ConsoleMessageListener {
        fun onConsoleMessage(message: ConsoleMessage2)
    }

    interface LifecycleListener {
        fun onSessionAttach(bridge: WebBridge)
        fun onBridgeReady(bridge: WebBridge)
        fun onPageLoadStarted(bridge: WebBridge, url: String)
        fun onPageLoadError(bridge: WebBridge, throwable: Throwable)
        fun onPageLoadComplete(bridge: WebBridge)
        fun onSessionDestroy(bridge: WebBridge)
        fun onSessionDetach(bridge: WebBridge)
    }

    interface ErrorListener {
        fun onError(exception: Exception)
    }

    val isAttached2: Boolean
    val isReady: Boolean
    val state: JsMessageSink
    val config: AssetSource

    fun attachView(context: Context, container: WebViewContainer)
    fun bindContext(context: Context)
    fun setPageListener(handler: JsHandler)
    fun setRequestInterceptor(handler: (requestMethod: String, requestUrl: String) -> BridgeResponse?)
    fun setErrorHandler(handler: (source: String, throwable: Throwable) -> Unit)
    fun setConsoleListener(handler: ConsoleMessageListener)
    fun setUrlFilter(urlFilter: (String) -> Boolean)
    fun setUrlListener(listener: (String) -> Unit)
    /**
     * Unlike the single set* handlers, lifecycle listeners are added and removed one by one.
     */
    fun addLifecycleListener(listener: LifecycleListener)
    fun removeLifecycleListener(listener: LifecycleListener)
    fun setFailureListener(listener: ErrorListener)
    fun setReadyCallback(callback: (RenderProcessGone?) -> Unit)
    fun destroy()
    fun reload()
    /**
     * The Maybe can complete with a JSON value, with no value, or with an error.
     */
    fun callBridge(method: String, params: JsonValue): Maybe<out JsonValue>
}
