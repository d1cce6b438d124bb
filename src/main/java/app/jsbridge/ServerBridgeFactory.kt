/*
 * Creates a JsBridge per web session and registers it in a slot of a shared local proxy server.
 * Each bridge gets an id from an atomic counter. Its slot holds a reference that receives a secret
 * path only when the server URL and a string from dataCache are zipped into connection URLs. Those
 * URLs put the secret before "ws" for the bridge socket and before "proxy" for the path that
 * HttpProxyClient serves. create returns only the bridge, while openEndpoints wraps the proxy URL
 * in a BridgedEndpoint.
 */
package app.jsbridge

import io.reactivex.Single
import android.net.Uri
import app.webview.AssetSource
import app.webview.JsBridge as BridgeServer
import app.webview.JsHandler
import app.webview.WebBridge
import com.zennolix.platform.ktor.SlotManager
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call

class ServerBridgeFactory(
    proxyExecutor: Executor,
    proxyCallFactory: Call.Factory,
    ktorErrorReporter: ServerErrorReporter,
    ktorSettingsRepository: ServerSettings,
    private val errorReporterProvider: (AssetSource) -> BridgeServer.BridgeEventListener,
    private val perfMeasureDelegateProvider: () -> BridgeServer.KeyValueStore
) : BridgeServer.BridgeFactory {
    private val idCounter = AtomicLong()
    private val slotManager = SlotManager()
    private val dataCache = RandomStringObservable(9)
    private val proxyManager: LocalProxyServer = LocalProxyServer(
        slotManager = slotManager,
        proxyClient = HttpProxyClient(proxyExecutor, proxyCallFactory),
        errorReporter = ktorErrorReporter,
        settingsRepository = ktorSettingsRepository
    )

    override fun create(session: WebBridge, getHandler: (String) -> JsHandler?): BridgeServer =
        createEndpoints(session, getHandler).first

    fun openEndpoints(session: WebBridge): Single<ProxyEndpoint> =
        createEndpoints(session) { null }.let { (bridge, connectionPoints) ->
            connectionPoints.map { sc -> BridgedEndpoint(sc, bridge) }
        }

    private fun createEndpoints(session: WebBridge, getHandler: (String) -> JsHandler?): Pair<JsBridge, Single<ConnectionUrls>> {
        val id = idCounter.incrementAndGet().toString()
        val secretPathRef = AtomicReference<String>()
        // Called for every new bridge, before its URLs are requested.
        proxyManager.start()
        val connectionPoints = proxyManager.urlFlow.zipWith(dataCache) { serverUrl: String, secret: String ->
            secretPathRef.set(secret)
            buildConnectionPoints(serverUrl, secret)
        }
        val bridge = JsBridge(
            config = session.config,
            getHandler = getHandler,
            errorReporter = errorReporterProvider(session.config),
            endpoints = connectionPoints,
            perfMeasureDelegate = perfMeasureDelegateProvider()
        )
        slotManager.registerSlot(id, secretPathRef, bridge)

        return bridge to connectionPoints
    }

    private fun buildConnectionPoints(serverUrl: String, secretPath: String): ConnectionUrls {
        val httpServerUrl = Uri.parse(serverUrl)
        val jsBridgeUrl = httpServerUrl.newBuilder("ws").appendPath(secretPath).appendPath("ws").build().toString()
        val dataProxyUrl = httpServerUrl.newBuilder("http").appendPath(secretPath).appendPath("proxy").build().toString()

        return ConnectionUrls(jsBridgeUrl, dataProxyUrl)
    }

    private fun Uri.newBuilder(scheme: String): Uri.Builder =
        Uri.Builder().scheme(scheme).encodedAuthority(encodedAuthority).encodedPath(encodedPath)

    interface ServerErrorReporter {
        fun reportError(id: String, error: Throwable)
        fun reportFailure(error: Throwable)
    }

    interface ServerSettings {
        var port: Int
    }
}
