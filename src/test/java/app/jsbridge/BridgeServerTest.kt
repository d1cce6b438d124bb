package app.jsbridge

import app.metrics3.RequestTimer
import app.webview.AssetSource
import app.webview.JsBridge as BridgeServer
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.JsonValue
import app.webview.WebBridge
import app.webview2.WebViewEngineFactory
import com.zennolix.android.App
import com.zennolix.android.model.webapp.PrefsAdapter
import com.zennolix.android.model.webapp.WebAppBridgeLogger
import com.zennolix.android.model.webapp.WebAppServerErrorReporter
import com.zennolix.android.model.webapp.handler.NetworkStatusHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// A web-app session built on the app's ws bridge (the server WebAppRuntime builds) starts the local Ktor server
// when its web view is created; the page reads the ws URL from getConfigJSON, connects and gets its RPC call answered.
@RunWith(RobolectricTestRunner::class)
class BridgeServerTest {
    @Test
    fun pageConnectsToTheBridgeServerAndGetsAnRpcAnswer() {
        val app = RuntimeEnvironment.getApplication() as App
        val component = app.getComponent()
        val http = OkHttpClient()
        val server = ServerBridgeFactory(Executors.newSingleThreadExecutor(), http,
            WebAppServerErrorReporter(component.sessionMetrics), PrefsAdapter(component.prefs),
            { WebAppBridgeLogger(it, "ws", component.sessionMetrics) }, { RequestTimer(emptyList()) })
        var bridge: JsBridge? = null
        val capturing = object : BridgeServer.BridgeFactory {
            override fun create(session: WebBridge, getHandler: (String) -> JsHandler?): BridgeServer =
                server.create(session, getHandler).also { bridge = it as JsBridge }
        }
        val page = object : AssetSource {
            override fun openStream() = "<html></html>".byteInputStream()
            override val mimeType = "text/html"
            override val encoding: String? = null
            override val isAvailable = true
            override val name = "@zennolix/cb"
        }
        val session = WebViewEngineFactory(false, null).create(page, capturing)
        session.setPageListener(NetworkStatusHandler(component.environment))
        session.bindContext(app)
        ShadowLooper.idleMainLooper()
        bridge!!.setParamsFactory(object : BridgeServer.ParamsFactory {
            override fun create(extras: Map<String, JsonValue>): JsonValue =
                JsonText(extras.entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value.toJsonString()}" })
        })
        var config = "{}"
        for (i in 0 until 100) {
            config = bridge!!.getConfigJSON()
            if (config != "{}") break
            Thread.sleep(100)
        }

        val frames = LinkedBlockingQueue<String>()
        val socket = http.newWebSocket(Request.Builder().url(JSONObject(config).getString("ws")).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    frames.add(text)
                }
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    frames.add("failure $t ${response?.code}")
                }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    frames.add("closing $code $reason")
                }
            })
        // the page sends until the bridge has the connection: Slot2 reads frames into a PublishSubject before
        // JsBridge subscribes to it, so a frame sent at the instant of opening can be lost
        var answer: String? = null
        for (i in 0 until 40) {
            socket.send("{\"id\":\"1\",\"method\":\"network.getStatus\"}")
            answer = frames.poll(500, TimeUnit.MILLISECONDS)
            if (answer != null) break
        }
        socket.close(1000, null)

        val status = if (component.environment.isOnline) "online" else "offline"
        assertEquals("{\"id\":\"1\",\"result\":\"$status\"}", answer)
    }
}
