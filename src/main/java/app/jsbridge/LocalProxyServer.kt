/*
 * Runs a local HTTP and WebSocket server that links browser pages to app slots and forwards
 * proxied HTTP requests. start builds a supervised coroutine context and picks a port through
 * findFreePort. It then configures a CIO engine with call logging, default headers, WebSockets and
 * two routes gated by SecretSegmentRule, and starts it without blocking. urlFlow emits the
 * loopback base URL once the application raises ApplicationStarted. The WebSocket route wraps
 * incoming text frames and an outgoing subject into a SlotManager.Slot2 handed to the slot, while
 * the proxy route answers CORS preflight itself and passes other requests to proxyClient.
 */
package app.jsbridge

import com.zennolix.platform.ktor.SlotManager
import io.ktor.application.Application
import io.ktor.application.ApplicationCall
import io.ktor.application.ApplicationStarted
import io.ktor.application.call
import io.ktor.application.install
import io.ktor.features.CallLogging
import io.ktor.features.DefaultHeaders
import io.ktor.features.origin
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.cio.websocket.CloseReason
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.close
import io.ktor.http.content.HttpStatusCodeContent
import io.ktor.http.content.OutgoingContent
import io.ktor.request.header
import io.ktor.request.httpMethod
import io.ktor.response.respond
import io.ktor.routing.routing
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.connector
import io.ktor.websocket.WebSockets
import io.ktor.websocket.webSocket
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.reactive.asPublisher
import app.webview.ErrorReporter
import app.webview.formatThrowable
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LocalProxyServer(
    private val slotManager: SlotManager,
    private val proxyClient: HttpProxyClient,
    private val errorReporter: ServerBridgeFactory.ServerErrorReporter,
    private val settingsRepository: ServerBridgeFactory.ServerSettings
) {

    /**
     * Assigned only after the engine starts successfully, while serverContext is set before
     * starting and cleared again if starting throws.
     */
    private var engine: ApplicationEngine? = null
    private var serverContext: CoroutineContext? = null

    /**
     * A SingleSubject accepts only its first onSuccess, and later subscribers receive that cached
     * URL.
     */
    private val urlSubject = SingleSubject.create<String>()
    val urlFlow: Single<String> = urlSubject

    /**
     * SupervisorJob keeps a failing call or socket coroutine from cancelling its siblings or the
     * server, and ServerErrorHandler receives the uncaught exception instead.
     */
    private fun createServerContext(): CoroutineContext {
        return SupervisorJob() + ServerErrorHandler()
    }

    /**
     * Registered under the CoroutineExceptionHandler key so coroutines in the server context route
     * uncaught throwables here, where they are only logged.
     */
    private class ServerErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logError { "server error=${exception.formatThrowable()}" }
        }
    }

    /**
     * Installed as the first module so every call is logged through the same logger given to the
     * environment, and every response carries a Server header.
     */
    private fun Application.configureModule(
        logger: Logger
    ) {
        install(CallLogging) {
            this.logger = logger
        }

        install(DefaultHeaders) {
            header("Server", "ktor-lite-cio/1.5.2")
        }
    }

    private fun startServer(
        context: CoroutineContext,
        block: Application.() -> Unit
    ) : ApplicationEngine {
        val portNumber = findFreePort()
        val portUrl = "http://127.0.0.1:$portNumber/"
        logDebug { "starting server at ${portUrl}..." }

        val serverLogger = LoggerFactory.getLogger("ZennolixKtor")
        val environment = applicationEngineEnvironment {
            parentCoroutineContext = context
            log = serverLogger
            module {
                configureModule(serverLogger)
            }
            module(block)
            connector {
                port = portNumber
            }
        }
        // The URL is published once the application has started
        environment.monitor.subscribe(ApplicationStarted) {
            urlSubject.onSuccess(portUrl)
        }

        return CIO.create(environment) {
            // Pool sizes scale with parallelism but stay small: 16 gives connection 2, worker 4 (5
            // capped), call 2, while 2 gives 0 for each, raised to 1.
            connectionGroupSize = (parallelism / 4).coerceIn(1, 2)
            workerGroupSize = (parallelism / 3).coerceIn(1, 4)
            callGroupSize = (parallelism / 4).coerceIn(1, 2)
        }
    }

    @Synchronized
    fun start() {
        if (serverContext != null) {
            return
        }

        val localContext = createServerContext()

        val localEngine = startServer(localContext) {
            install(WebSockets) {
                // Pings every 30 s and drops the socket if no pong arrives within 10 s, and frames
                // above 1 MiB are refused.
                pingPeriodMillis = TimeUnit.SECONDS.toMillis(30)
                timeoutMillis = TimeUnit.SECONDS.toMillis(10)
                maxFrameSize = 1024 * 1024L
                // Server-to-client frames are sent unmasked, as RFC 6455 requires.
                masking = false
            }
            routing {
                // The predicate accepts a path value only when slotManager.findSlotId resolves it.
                createChild(SecretSegmentRule("/ws".trimStart('/')) { slotManager.findSlotId(it) != null }).webSocket {
                    try {
                        // Both lookups throw UnknownSlotException, which the first catch turns
                        // into a VIOLATED_POLICY close.
                        val secretName = resolveSlotId(call) ?: throw SlotManager.UnknownSlotException()
                        var outgoingMessages: Observable<String>? = null
                        val (_, slot) = slotManager.slots[secretName] ?: throw SlotManager.UnknownSlotException(secretName)
                        val client = PublishSubject.create<String>()
                        val incomingClosed = CompletableSubject.create()
                        // takeUntil ends the outgoing stream once incomingClosed completes in
                        // doFinally, so the collect loop below returns when the incoming side
                        // finishes.
                        outgoingMessages = client.takeUntil(incomingClosed.toObservable<Unit>())
                        // Only final text frames are decoded as UTF-8, so fragmented pieces with
                        // fin false and binary frames are dropped.
                        val incomingMessages = Flowable.fromPublisher(incoming.consumeAsFlow().asPublisher()).toObservable()
                            .filter { it is Frame.Text && it.fin }
                            .map { Charsets.UTF_8.decode(it.buffer).toString() }
                            .doFinally { incomingClosed.onComplete() }
                        val connection = SlotManager.Slot2(secretName, incomingMessages, client)
                        slot.attachSlot(connection)
                        logDebug { "server ws connect /$secretName" }
                        // Suspends here, sending each message pushed into the client subject, and
                        // BUFFER keeps bursts queued while send suspends.
                        outgoingMessages?.toFlowable(BackpressureStrategy.BUFFER)?.asFlow()?.collect { message ->
                            outgoing.send(Frame.Text(message))
                        }
                        // Reached once the outgoing stream ends, and closes with the code the
                        // connection holds unless the peer already closed.
                        if (!incoming.isClosedForReceive) {
                            close(CloseReason(connection.closeReason, ""))
                        }
                    } catch (error: SlotManager.UnknownSlotException) {
                        if (!incoming.isClosedForReceive) {
                            close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "invalid slot"))
                        }
                    } catch (error: Throwable) {
                        // Other failures are reported and not rethrown, so the debug line after
                        // the try still runs.
                        errorReporter.reportFailure(error)
                    }
                    logDebug { "server ws closed" }
                }

                createChild(SecretSegmentRule("/proxy".trimStart('/')) { slotManager.findSlotId(it) != null }).handle {
                    var origin: String? = null
                    try {
                        // The Origin header is preferred, with the request's origin host as
                        // fallback, so origin is non-null for the rest of the try block.
                        origin = call.request.header("Origin") ?: call.request.origin.host
                        // OPTIONS is answered locally as a CORS preflight and is never forwarded.
                        if (call.request.httpMethod == HttpMethod.Options) {
                            applyPreflightHeaders(call, origin)
                        } else {
                            val location = call.request.origin
                            // Method, URI, origin and all request headers go to proxyClient, and
                            // its result is sent back unchanged.
                            val response = proxyClient.proxyCall(location.method, location.uri, origin, call.request.headers)
                            call.respond(response)
                        }
                    } catch (error: Throwable) {
                        logError { "${call.request.origin.uri} ${error.formatThrowable()}" }
                        errorReporter.reportError(call.request.origin.uri, error)
                        // Any failure becomes a bodiless 500, and origin stays null if the failure
                        // happened before it was read.
                        applyCorsHeaders(call, origin)
                    }
                }
            }
        }

        // Stored before starting, and on failure rolled back and its job cancelled so a later
        // start can retry.
        serverContext = localContext
        engine = try {
            localEngine.start(wait = false)
        } catch (error: Throwable) {
            serverContext = null
            localContext.cancel()
            throw error
        }
    }

    // Reuses the stored port while it is still free, otherwise picks and stores a new one
    private fun findFreePort() : Int {
        // A stored value of 0 means no port yet. Example: if stored 8123 is busy, ServerSocket(0)
        // yields a system-chosen port, which is saved and returned.
        val port = settingsRepository.port
        if (port != 0 && isPortFree(port)) {
            return port
        }

        val newPort =
            ServerSocket(0).use { s ->
                s.localPort
            }
        settingsRepository.port = newPort
        return newPort

    }

    @Throws(IOException::class)
    private fun isPortFree(localPort: Int) : Boolean {
        var socket: ServerSocket? = null
        return try {
            socket = ServerSocket(localPort)
            socket.reuseAddress = true
            true
        } catch (e: IOException) {
            false
        } finally {
            socket?.close()
        }
    }

    /**
     * Sends a bodiless 500 and adds the allow-origin header only when an origin is known.
     */
    private suspend fun applyCorsHeaders(call: ApplicationCall, origin: String?) {
        val headers = origin?.let { Headers.build { addAllowOrigin(it) } }
        val response: OutgoingContent.NoContent =
            if (headers != null) {
                BodilessResponse(HttpStatusCode.InternalServerError, headers)
            } else {
                HttpStatusCodeContent(HttpStatusCode.InternalServerError)
            }
        call.respond(response)
    }

    /**
     * Echoes the headers the browser asked for, and when none were listed, allows every entry of
     * HttpHeaders.UnsafeHeadersList joined with ", ". The answer is 204.
     */
    private suspend fun applyPreflightHeaders(call: ApplicationCall, origin: String) {
        val callHeaders = call.request.header("Access-Control-Request-Headers")

        val requestHeaders =
            if (callHeaders != null) {
                callHeaders
            } else {
                HttpHeaders.UnsafeHeadersList.joinToString()
            }
        val headers = Headers.build {
            addCorsHeaders(origin, requestHeaders)
        }
        call.respond(BodilessResponse(HttpStatusCode.NoContent, headers))
    }

    /**
     * Null when the secret parameter is missing or findSlotId does not resolve it.
     */
    private fun resolveSlotId(call: ApplicationCall): String? {
        return call.parameters["secret"]?.let { slotManager.findSlotId(it) }
    }
}

/**
 * Inlined so the message lambda runs only when a logger exists and logging is enabled. A fresh
 * Throwable is passed to getCallerClassName for the caller lookup.
 */
private inline fun logDebug(message: () -> String) {
    val logger = ErrorReporter.logger
    if (logger != null && logger.isLoggingEnabled()) {
        logger.debug("${ErrorReporter.getCallerClassName(Throwable())} ${Thread.currentThread().name} ${message()}")
    }
}

/**
 * Same as logDebug but gated on isReportingEnabled and written at error level.
 */
private inline fun logError(message: () -> String) {
    val logger = ErrorReporter.logger
    if (logger != null && logger.isReportingEnabled()) {
        logger.error("${ErrorReporter.getCallerClassName(Throwable())} ${Thread.currentThread().name} ${message()}")
    }
}
