/*
 * Classifies each incoming frame through the kind property, which also rejects bad field
 * combinations. Requests are checked, logged, timed and passed with their handler to
 * RpcMessageFactory. Responses complete the MaybeSubject that request() stored under the same id.
 * Invalid input is thrown as ConnectionError or HandlerError for JsBridge to turn into a closed
 * slot or an error reply.
 */
package app.jsbridge

import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.JsonValue
import app.webview.ErrorReporter
import com.zennolix.platform.JsErrorException
import com.zennolix.platform.ktor.ConnectionError
import com.zennolix.platform.ktor.HandlerError
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class MessageRouter(
    private val logTag: String,
    private val jsQueue: RpcMessageFactory,
    private val getHandler: (String) -> JsHandler?,
    private val bridgeErrorReporter: BridgeErrorReporter,
    private val perfMeasureDelegate: app.webview.JsBridge.KeyValueStore?,
) {
    private enum class MessageKind {
        Request,
        Response,
    }

    private val idCounter = AtomicLong()
    /**
     * An entry is added by request and removed by the first matching response; a second response
     * for the same id finds nothing and throws unexpectedResponse.
     */
    private val pendingRequests = ConcurrentHashMap<String, MaybeSubject<JsonValue>>()

    fun request(method: String, params: JsonValue?): Maybe<JsonValue> {
        val id = nextRequestId()
        val subject = MaybeSubject.create<JsonValue>()
        // Registered before sending, so even an immediate response finds its subject.
        pendingRequests[id] = subject

        jsQueue.sendNotification(id, method, params)

        return subject
    }

    private fun nextRequestId(): String {
        // Starts at 1, so the first id is "app-1". The atomic increment gives concurrent callers
        // distinct ids.
        val id = idCounter.incrementAndGet()
        return "app-$id"
    }

    fun route(messageId: String, message: RpcFrame) {
        when (message.kind) {
            MessageKind.Response -> handleResponse(messageId, message)
            MessageKind.Request -> handleIncomingRequest(messageId, message)
        }
    }

    private fun handleIncomingRequest(requestId: String, message: RpcFrame) {
        // A missing or empty method is a ConnectionError, which closes the slot. An unknown method
        // is a HandlerError, which is answered with an error reply.
        val method = message.method ?: throw ConnectionError.invalidRequest

        if (method.isEmpty()) {
            throw ConnectionError.invalidRequest
        }

        val handler = getHandler(method) ?: HandlerError.throwUnknownMethod(method)

        // Duplicates are only reported; the request is still handled.
        bridgeErrorReporter.reportIfDuplicate(requestId, message)

        perfMeasureDelegate?.start(requestId, method)

        ErrorReporter.logger?.run {
            if (isLoggingEnabled()) {
                val paramsJson = message.params?.let { ",\"params\":$it" }.orEmpty()
                // Built by hand for the log only, with the raw params text inserted as is.
                val requestJson = """{"id":"$requestId","method":"$method"$paramsJson}"""

                debug(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag <- request($requestJson)")
            }
        }

        jsQueue.handleRequest(requestId, method, message.params?.let { JsonText(it) }, handler)
    }

    private fun handleResponse(messageId: String, message: RpcFrame) {
        val callback = pendingRequests.remove(messageId) ?: throw ConnectionError.unexpectedResponse

        if (message.hasError) {
            ErrorReporter.logger?.run {
                if (isLoggingEnabled()) {
                    debug(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + "$logTag <- error response($messageId, code=${message.code}, message=${message.message})")
                }
            }

            // An error without code or message fails the caller and is also thrown, so JsBridge
            // closes the connection.
            if (message.code == null || message.message == null) {
                callback.onError(ConnectionError.invalidRequest)
                throw ConnectionError.invalidRequest
            }

            callback.onError(JsErrorException(message.data?.let { JsonText(it) }))
        } else {
            ErrorReporter.logger?.run {
                if (isLoggingEnabled()) {
                    debug(
                        ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + """$logTag <- response($messageId, result=${message.result})""",
                    )
                }
            }

            // A present result completes the Maybe with a value; an absent one completes it empty.
            message.result?.let { callback.onSuccess(JsonText(it)) } ?: callback.onComplete()
        }
    }

    private val RpcFrame.kind: MessageKind
        get() {
            // A method that is null or empty counts as absent, so the frame is a response.
            val method = method.orEmpty().takeIf(String::isNotEmpty)
            val kind = if (method != null) {
                MessageKind.Request
            } else {
                if (result != null && hasError) {
                    throw ConnectionError.invalidRequest
                }
                MessageKind.Response
            }

            val isValid = when (kind) {
                // In the Response branch the local method is always null, so the check reduces to
                // params == null. For example, method "" with params set throws invalidRequest.
                MessageKind.Response -> params == null && method == null
                // A request must carry neither a result nor an error.
                MessageKind.Request -> result == null && !hasError
            }
            if (!isValid) {
                throw ConnectionError.invalidRequest
            }
            return kind
        }
}
