/*
 * Connects a WebView page to native handlers in both directions. Page calls arrive through the
 * JavascriptInterface methods and pass through JsRequestDispatcher into the frame queue. Once the
 * page sends "ready", outgoing frames are observed on the main thread and turned into
 * androidBridgeResolve or androidBridgeSend scripts that run in the page. With
 * isResolveOptEnabled, results wait in ResultCache until the page pulls them through getResult.
 */
package com.zennolix.android.model.webapp

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.platform.JsErrorException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.util.CrashLogger
import java.io.IOException
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.JsMessageSink
import app.webview.JsonText
import app.webview.JsonValue
import app.webview.formatThrowable
import app.jsbridge.ProxyEndpoint
import io.reactivex.android.schedulers.AndroidSchedulers

class WebAppBridge(
    moshi: Moshi,
    config: AssetSource,
    getHandler: (String) -> JsHandler?,
    proxyConnectionPoint: io.reactivex.Maybe<ProxyEndpoint>,
    private val errorReporter: JsBridge.BridgeEventListener,
    private val jsContextProvider: JsMessageSink,
    private val perfMeasureDelegate: JsBridge.KeyValueStore?,
    private val isResolveOptEnabled: Boolean
) : JsBridge {

    /**
     * Handlers that implement this can mark methods as silent; those are dispatched with an empty
     * id and no timing.
     */
    interface MethodFilter {
        fun isSilent(method: String): Boolean
    }

    /**
     * Set by the first "ready" call; it keeps the outgoing frames from being subscribed twice.
     */
    private var started: Boolean = false
    private var onReadyCallback: (() -> Unit)? = null
    private var configProvider: JsBridge.ParamsFactory? = null
    private val jsQueue = JsFrameQueue()
    private val logTag: String = config.name + "-js"
    private val jsRequestDispatcher: JsRequestDispatcher = JsRequestDispatcher(
        logTag, jsQueue, ::onJsReady, getHandler, perfMeasureDelegate
    )

    /**
     * Serializes storage calls into the params JSON for the storage.get and storage.set handlers.
     */
    private val paramsAdapter: JsonAdapter<JsStorageHandlerParams> = moshi.adapter(JsStorageHandlerParams::class.java)

    /**
     * Emits a single PageConfig once the proxy lookup in init completes; getValue stays null until
     * then.
     */
    private val pageConfigSubject: io.reactivex.subjects.SingleSubject<PageConfig> = io.reactivex.subjects.SingleSubject.create<PageConfig>()
    private val pageUrlStream: io.reactivex.Single<String> = pageConfigSubject.map { it.pageUrl }


    /**
     * Holds up to 128 id/literal pairs that wait for getResult.
     */
    private val resultCache = ResultCache(128)


    private class PageConfig(val pageUrl: String, val proxyConnectionPoint: ProxyEndpoint?)

    private inline fun logD(message: () -> String) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + logTag + " " + message())
        }
    }

    private inline fun logE(message: () -> String) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + logTag + " " + message())
        }
    }

    /**
     * Builds the resolve call for one response. For id "app-3" and literal {"a":1} it appends
     * androidBridgeResolve("app-3",{"a":1}). With the option on, it appends
     * androidBridgeResolve("app-3",JSON.parse(androidBridge.getResult("app-3"))) and caches the
     * literal under "app-3".
     */
    private fun buildResolveScript(
        builder: StringBuilder,
        id: String,
        jsLiteral: String
    ): StringBuilder {
        return with(builder) {
            append("androidBridge").append("Resolve").append('(')
            appendQuoted(id).append(',')
            if (isResolveOptEnabled) {
                // the literal is kept in the cache and fetched back by the page through getResult
                append("JSON").append('.').append("parse").append('(')
                append(name).append('.').append("getResult").append('(').appendQuoted(id).append(')')
                append(')')
                resultCache.put(id, jsLiteral)
            } else {
                append(jsLiteral)
            }
            append(')')
        }
    }

    /**
     * Wraps the text in double quotes; an empty string yields "".
     */
    private fun StringBuilder.appendQuoted(literal: String): StringBuilder {
        append('"')
        literal.takeIf { it.isNotEmpty() }?.let { append(it) }
        append('"')
        return this
    }

    private fun sendResponse(id: String, literal: String) {
        perfMeasureDelegate?.let {
            evaluateTimedResponse(it, id, literal)
        } ?: evaluateResponse(id, literal)
    }

    private fun evaluateResponse(id: String, literal: String) {
        logD { "-> response($id, $literal" }
        jsContextProvider.evaluate(buildString {
            buildResolveScript(this, id, literal).append(';')
        })
    }

    private fun evaluateTimedResponse(keyValueStore: JsBridge.KeyValueStore, id: String, literal: String) {
        // When the store has no elapsed time for this id, the response goes out without the timing
        // call.
        val timeMs = keyValueStore.elapsed(id) ?: run {
            evaluateResponse(id, literal)
            return
        }
        logD { "-> response($id, $literal) took ${timeMs}ms" }

        // the page measures the delay between building the script here and running it
        jsContextProvider.evaluate(buildString {
            // The timing call comes before the resolve call in the same script, so the delay is
            // taken before the response is handled.
            append(name).append('.').append("addTimeMeasure").append('(').appendQuoted(id).append(", (new Date()).getTime() - ").append(System.currentTimeMillis()).append(')').append(';')
            buildResolveScript(this, id, literal).append(';')
        })
    }

    private fun sendMessage(id: String, literal: String) {
        logD { "-> message($id, $literal)" }
        jsContextProvider.evaluate(buildString {
            // Produces androidBridgeSend("<method>",<params>,""); for a notification, the method
            // name fills the first slot.
            append("androidBridge").append("Send").append('(').appendQuoted(id).append(',').append(literal).append(',').appendQuoted("")
            append(')').append(';')
        })
    }

    /**
     * Runs on the main thread through the subscription in onJsReady. Null params or results become
     * the literal null.
     */
    private fun handleFrame(frame: JsFrameQueue.JsFrame) {
        when (frame) {
            is JsFrameQueue.RequestFrame -> sendMessage(frame.method, frame.params?.toJsonString() ?: "null")

            is JsFrameQueue.ResponseFrame -> sendResponse(frame.id, frame.result?.toJsonString() ?: "null")

            is JsFrameQueue.ErrorFrame -> {
                // Only a JsErrorException carries data to the page; any other error resolves the
                // request with null.
                val errorData = (frame.error as? JsErrorException)?.errorData?.toJsonString()
                // An error without an id has nothing to resolve on the page, so it is only logged.
                if (frame.id.isEmpty()) {
                    logE { "-> response error: ${errorData ?: frame.error.formatThrowable()}" }
                } else {
                    sendResponse(frame.id, errorData ?: "null")
                }
            }

            JsFrameQueue.EmptyFrame -> {
            }

            else -> logE { "unknown frame: ${frame::class.java.name}" }
        }
    }

    /**
     * Invoked from dispatch, on the bridge call's thread, when the page sends "ready". The
     * callback runs before the subscription starts, and the queue keeps that subscription.
     */
    private fun onJsReady() {
        if (started) return
        started = true

        onReadyCallback?.invoke()
        jsQueue.track(
            jsQueue.outgoing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleFrame(it) }, { })
        )
    }

    override fun getHandle(): WebAppBridge = this

    /**
     * The notification goes out with an empty id and no result comes back, so the returned Maybe
     * is always empty.
     */
    override fun callMethod(method: String, params: JsonValue?): io.reactivex.Maybe<JsonValue> {
        jsQueue.sendNotification("", method, params)
        return io.reactivex.Maybe.empty()
    }

    override fun onReady(callback: (() -> Unit)?) {
        onReadyCallback = callback
        // If the page is already ready, the callback runs at once; otherwise onJsReady runs it
        // later.
        if (started) callback?.invoke()
    }

    override val name: String = "androidBridge"

    override fun setParamsFactory(factory: JsBridge.ParamsFactory?) {
        configProvider = factory
    }

    override fun observeReady(): io.reactivex.Single<String> {
        return pageUrlStream
    }

    override fun reset() {
        jsQueue.reset()
    }

    init {
        // mimeType is used as the page URL. If the proxy Maybe completes empty, toSingle falls
        // back to a config without a proxy, so the subject gets exactly one value either way.
        config.mimeType.also { pageUrl ->
            proxyConnectionPoint
                .map { PageConfig(pageUrl, it) }
                .toSingle(PageConfig(pageUrl, null))
                .subscribe(pageConfigSubject)
        }
    }

    /**
     * Passes the proxy URL to the params factory once it is known, and an empty map before that;
     * returns "{}" when no factory is set.
     */
    @JavascriptInterface
    fun getConfig(): String = configProvider
        ?.create(pageConfigSubject.getValue()?.proxyConnectionPoint?.let {
            hashMapOf("proxy" to JsonText.fromString(it.url))
        } ?: emptyMap())
        ?.toJsonString()
        ?: "{}"

    @JavascriptInterface
    @Throws(IOException::class)
    fun send(method: String?, params: String?): String {
        // A null method is ignored and gets an empty id back.
        method ?: return ""

        return jsRequestDispatcher.dispatch(method, params)
    }

    @JavascriptInterface
    fun reportError(group: String, detailsJson: String) {
        errorReporter.logBridgeMessage(group, JsonText(detailsJson))
    }

    /**
     * Page side of the resolve option. take removes the entry, so a second fetch of the same id,
     * or of an id overwritten when the cache was full, returns null. That case reports
     * opt.mismatch and gives the page an empty string.
     */
    @JavascriptInterface
    fun getResult(id: String): String {
        val result = resultCache.take(id)
        if (result == null) {
            errorReporter.logError("opt.mismatch", emptyMap(), null)
        }
        return result.orEmpty()
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun storageGet(key: String?): String {
        return jsRequestDispatcher.dispatch(
            "storage.get", paramsAdapter.toJson(JsStorageHandlerParams(null, key, null))
        )
    }

    @JavascriptInterface
    @Throws(IOException::class)
    fun storageSet(key: String?, value: String?, ttl: Int): String {
        // A ttl of zero or below is sent as null.
        return jsRequestDispatcher.dispatch(
            "storage.set", paramsAdapter.toJson(
                JsStorageHandlerParams(ttl.takeIf { it > 0 }, key, value)
            )
        )
    }

    /**
     * Receives the delay measured by the script from evaluateTimedResponse and closes the timing
     * entry for that id.
     */
    @JavascriptInterface
    fun addTimeMeasure(id: String, timeMs: Long) {
        perfMeasureDelegate?.finish(id, timeMs)
    }

    // Fixed number of id/literal pairs; when all are taken, the last pair is overwritten.
    private class ResultCache(size: Int) {
        /**
         * Flat array: each even index holds an id and the next index its literal. A null id marks
         * a free pair, so size 128 gives 256 slots.
         */
        private val slots = arrayOfNulls<String>(size * 2)

        @MainThread
        fun put(id: String, jsLiteral: String) {
            synchronized(slots) {
                for (i in slots.indices step 2) {
                    if (slots[i] == null) {
                        slots[i] = id
                        slots[i + 1] = jsLiteral
                        return
                    }
                }
                // When full, the last pair is overwritten (indexes 254 and 255 for size 128),
                // dropping whichever id was stored there.
                val i = slots.size - 2
                slots[i] = id
                slots[i + 1] = jsLiteral
            }
        }

        @WorkerThread
        fun take(id: String): String? {
            synchronized(slots) {
                for (i in slots.indices step 2) {
                    if (slots[i] == id) {
                        // Only the id is cleared, which frees the pair for put; the literal stays
                        // until it is overwritten.
                        slots[i] = null
                        return slots[i + 1]
                    }
                }
            }
            return null
        }
    }
}
