/*
 * Connects page JavaScript to native handlers over a Slot2 connection. Incoming text is parsed
 * into RpcFrame and handed to MessageRouter. Parse and routing failures become logs, error replies
 * on the current slot, or a closed slot. Responses emitted by RpcMessageFactory go to the current
 * open slot, or wait in pendingMessages until attachSlot flushes them. A PageConfig built once the
 * endpoints emit backs getConfigJSON and observeReady.
 */
package app.jsbridge

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.webkit.JavascriptInterface
import app.webview.AssetSource
import app.webview.ErrorReporter
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.platform.ktor.ConnectionError
import com.zennolix.platform.ktor.HandlerError
import com.zennolix.platform.ktor.SlotManager.Slot2
import java.util.concurrent.LinkedBlockingQueue

class JsBridge(
    config: AssetSource,
    getHandler: (String) -> JsHandler?,
    errorReporter: app.webview.JsBridge.BridgeEventListener,
    endpoints: Single<ConnectionUrls>,
    private val perfMeasureDelegate: app.webview.JsBridge.KeyValueStore?,
) : app.webview.JsBridge {
    private val jsQueue = RpcMessageFactory()
    /**
     * Holds responses produced while no open slot is attached; attachSlot drains them in FIFO
     * order.
     */
    private val pendingMessages = LinkedBlockingQueue<RpcMessageFactory.RpcResponse>()

    private val logTag = "${config.name}-js"

    private val bridgeErrorReporter = BridgeErrorReporter(errorReporter)
    private val messageRouter = MessageRouter(logTag, jsQueue, getHandler, bridgeErrorReporter, perfMeasureDelegate)

    private val pageConfigSubject = SingleSubject.create<PageConfig>()
    private val pageUrls: Single<String> = pageConfigSubject.map { it.pageUrl }
    private val configName = config.name
    /**
     * Null before the first attachSlot and after reset; subscribeToSlot closes the previous slot
     * before replacing it.
     */
    private var currentSlot: Slot2? = null

    private var readyListener: (() -> Unit)? = null
    private var paramsFactory: app.webview.JsBridge.ParamsFactory? = null

    init {
        // The SingleSubject caches the first PageConfig, so later subscribers and getValue see it;
        // until then getConfigJSON returns "{}".
        endpoints.map { PageConfig(config.mimeType, it) }.subscribe(pageConfigSubject)
    }

    /**
     * Works in two phases. A parse failure has no usable id, so nothing can be answered and only
     * logging or closing happens. Routing failures know the id, so HandlerError and unexpected
     * errors get an error reply. A frame without an id becomes invalidRequest, which closes the
     * slot.
     */
    private fun receiveMessage(data: String) {
        val message: RpcFrame
        val messageId: String
        try {
            message = RpcFrame(data)
            messageId = message.id ?: throw (ConnectionError.invalidRequest)
        } catch (e: HandlerError) {
            handleHandlerError(data, e, null)
            return
        } catch (e: ConnectionError) {
            handleConnectionError(data, e)
            return
        } catch (e: Throwable) {
            handleUnexpected(e, null)
            return
        }

        try {
            messageRouter.route(messageId, message)
        } catch (e: HandlerError) {
            handleHandlerError(data, e, messageId)
        } catch (e: ConnectionError) {
            handleConnectionError(data, e)
        } catch (e: Throwable) {
            handleUnexpected(e, messageId)
        }
    }

    private fun handleHandlerError(data: String, e: HandlerError, messageId: String?) {
        ErrorReporter.logger?.run {
            if (isReportingEnabled()) {
                error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag ${e.description}: $data")
            }
        }

        // Without an id or an attached slot the error is only logged.
        if (messageId == null) {
            return
        }
        val slot = currentSlot ?: return
        slot.deliver(e.toResponse(messageId, null))
    }

    /**
     * Only custom errors are logged, but every ConnectionError closes the current slot with its
     * code and is reported as a closed connection, even when no slot is attached.
     */
    private fun handleConnectionError(data: String, e: ConnectionError) {
        if (e.isCustom) {
            ErrorReporter.logger?.run {
                if (isReportingEnabled()) {
                    error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag ${e.description}: $data")
                }
            }
        }

        currentSlot?.close(e.code)
        bridgeErrorReporter.reportConnectionClosed(e)
    }

    private fun handleUnexpected(e: Throwable, messageId: String?) {
        ErrorReporter.logger?.run {
            if (isReportingEnabled()) {
                error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag unexpected error: $e")
            }
        }

        if (messageId == null) {
            return
        }

        val slot = currentSlot ?: return
        slot.deliver(HandlerError.internalError.toResponse(messageId, e))
    }

    /**
     * Sends the JSON on outgoingFrames, then reports any error it carries. For RpcResponse it
     * reads elapsed time under the message id that MessageRouter started timing. The debug log
     * keeps only the first 2048 characters.
     */
    private fun Slot2.deliver(message: RpcMessageFactory.RpcResponse) {
        val text = message.json

        outgoingFrames.onNext(text)
        bridgeErrorReporter.reportResponseError(message)

        val duration = if (perfMeasureDelegate != null && message is RpcResponse) perfMeasureDelegate.elapsed(message.id) else null

        ErrorReporter.logger?.run {
            if (isLoggingEnabled()) {
                val type = if (message is RpcResponse) "response" else "request"
                val timeMillis = duration?.let { " took ${it.toLong()}ms" }.orEmpty()
                debug(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag -> $type(${text.take(2048)})$timeMillis")
            }
        }
    }

    private fun dispatch(message: RpcMessageFactory.RpcResponse) {
        // A closed slot is treated like a missing one, so the message is queued rather than
        // written to a dead connection.
        val slot = currentSlot.takeUnless { it?.isClosed == true }

        if (slot == null) {
            pendingMessages.offer(message)
            return
        }

        slot.deliver(message)
    }

    private fun subscribeToSlot(newSlot: Slot2) {
        currentSlot?.close()
        currentSlot = newSlot

        // The error callback ignores stream failures so they are not rethrown; the subscription is
        // handed to jsQueue.track.
        val incomingSubscription: io.reactivex.disposables.Disposable = newSlot.incoming.subscribe(
            { payload -> receiveMessage(payload) },
            { cause: Throwable? -> Unit },
        )

        jsQueue.track(incomingSubscription)
    }

    override fun onReady(listener: (() -> Unit)?) {
        readyListener = listener

        // Runs the listener at once only when an open slot is already attached; otherwise
        // attachSlot runs it later.
        listener?.takeIf { currentSlot?.isClosed == false }?.invoke()
    }

    @JavascriptInterface
    fun getConfigJSON(): String {
        // Needs both the cached config and a params factory; if either is missing it returns "{}".
        // The result holds "ws" and "proxy" merged by the factory.
        val config = pageConfigSubject.getValue() ?: return "{}"
        val paramsFactory = paramsFactory ?: return "{}"

        val params = mapOf(
            "ws" to JsonText.fromString(config.connectionPoints.wsUrl),
            "proxy" to JsonText.fromString(config.connectionPoints.proxyUrl),
        )

        return paramsFactory.create(params).toJsonString()
    }

    fun attachSlot(slot: Slot2) {
        // Queued responses are flushed into the new slot before any new subscription, so they go
        // out ahead of later ones.
        while (true) {
            val message = pendingMessages.poll() ?: break
            slot.deliver(message)
        }

        subscribeToSlot(slot)

        val outgoingSubscription: io.reactivex.disposables.Disposable = jsQueue.outgoing.subscribe(
            { message -> dispatch(message) },
            { cause: Throwable? -> Unit },
        )

        jsQueue.track(outgoingSubscription)

        // A failing ready listener is caught and logged so it cannot break the attach.
        readyListener?.runCatching { invoke() }
            ?.onFailure { e ->
                ErrorReporter.logger?.run {
                    if (isReportingEnabled()) {
                        error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "readyListener error=${ErrorReporter.format(e)}")
                    }
                }
            }
    }

    override fun reset() {
        jsQueue.reset()
        // After the slot is dropped, dispatch queues new responses until the next attachSlot.
        pendingMessages.clear()

        currentSlot?.close()
        currentSlot = null
    }

    override fun callMethod(method: String, params: JsonValue?): Maybe<JsonValue> = messageRouter.request(method, params)

    @JavascriptInterface
    fun addTimeMeasure(id: String, time: Long) {
        // Called from JavaScript to complete a timing started for this id.
        perfMeasureDelegate?.finish(id, time)
    }

    override fun observeReady(): Single<String> = pageUrls

    override fun setParamsFactory(paramsFactory: app.webview.JsBridge.ParamsFactory?) {
        this.paramsFactory = paramsFactory
    }

    @JavascriptInterface
    fun reportError(group: String, detailsJson: String) {
        // The details text is wrapped as JsonText here without being parsed.
        bridgeErrorReporter.reportGroup(group, JsonText(detailsJson))
    }

    override val name: String
        get() = BRIDGE_NAME
    override fun getHandle(): Any = this

    private class PageConfig(
        val pageUrl: String,
        val connectionPoints: ConnectionUrls
    )
}

private const val BRIDGE_NAME = "AndroidWebapp"
