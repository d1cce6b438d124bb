/*
 * Exposes JavaScript-callable methods under the bridge name "rtb". Page calls to onRender, onError
 * and didHide are forwarded to the one RtbRenderListener set through setListener. A ready
 * handshake joins onJsReady and onReady, so the stored callback runs whichever side comes first.
 * getExternalParamsJSON hands the page a JSON map of four resolved macro placeholders. callMethod
 * always yields an empty Maybe, and reset and setParamsFactory do nothing.
 */
package ads.rtb

import io.reactivex.Maybe
import io.reactivex.Single
import android.util.Log
import android.webkit.JavascriptInterface
import com.zennolix.android.model.inapps.ads.RtbJsRenderException
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import app.util.CrashLogger
import webstorage.JsonSerializer
import app.webview.JsBridge
import app.webview.JsonValue

class RtbJsBridge(
    config: RtbWebAppConfig,
    private val jsonConverter: JsonSerializer,
    private val placeholderResolver: PlaceholderResolver
) : JsBridge {
    /**
     * Stays null until setListener is called, and page events arriving before then are dropped.
     */
    private var listener: RtbRenderListener? = null
    /**
     * Set only by onJsReady and never cleared, since reset leaves it untouched.
     */
    private var jsReady: Boolean = false
    private var readyCallback: (() -> Unit)? = null
    /**
     * Emits the config's mimeType value, which RtbWebAppConfig fills from its pageUrl argument.
     */
    private val pageUrlSource: Single<String> = Single.just(config.mimeType)

    override val name: String = "rtb"

    @JavascriptInterface
    fun didHide() {
        if (CrashLogger.isLoggingEnabled()) {
            val className = CrashLogger.extractClassTag(Throwable())
            Log.d("Lessy", "$className ${Thread.currentThread().name} [rtb-js] didHide")
        }
        // JavascriptInterface methods are invoked on a WebView background thread, which is why the
        // listener is marked AnyThread.
        listener?.onHidden()
    }

    /**
     * If the page already reported ready, the new callback runs immediately. Otherwise onJsReady
     * runs it later.
     */
    override fun onReady(callback: (() -> Unit)?) {
        readyCallback = callback
        if (jsReady) {
            readyCallback?.invoke()
        }
    }

    @JavascriptInterface
    fun getExternalParamsJSON(): String {
        val resolver: PlaceholderResolver = placeholderResolver

        return jsonConverter.toJsonMap(
            mapOf(
                "uuid" to resolver.resolvePlaceholder(MacroPlaceholder.YaUuid),
                "mobile-ifa" to resolver.resolvePlaceholder(MacroPlaceholder.Adid),
                "device-id" to resolver.resolvePlaceholder(MacroPlaceholder.YaDeviceId),
                "nanpu-passport-id" to resolver.resolvePlaceholder(MacroPlaceholder.Puid)
            )
        )
    }

    @JavascriptInterface
    fun onError(type: String, code: String, text: String) {
        if (CrashLogger.isReportingEnabled()) {
            val className = CrashLogger.extractClassTag(Throwable())
            val message = "[rtb-js] onRenderError $type $code $text"
            Log.e("Lessy", "$className ${Thread.currentThread().name} $message")
        }

        if (type == "error") {
            // An empty code becomes "UNKNOWN_ERROR", e.g. onError("error", "", "x") yields code
            // "UNKNOWN_ERROR". Other types are only logged.
            listener?.onRenderError(RtbJsRenderException(code.takeIf { it.isNotEmpty() } ?: "UNKNOWN_ERROR", text))
        }
    }

    @JavascriptInterface
    fun onJsReady() {
        // The guard keeps repeated page calls from running the ready callback more than once.
        if (!jsReady) {
            jsReady = true
            readyCallback?.invoke()
        }
    }

    @JavascriptInterface
    fun onRender(product: String) {
        if (CrashLogger.isLoggingEnabled()) {
            val className = CrashLogger.extractClassTag(Throwable())
            val message = "[rtb-js] onRenderComplete $product"
            Log.d("Lessy", "$className ${Thread.currentThread().name} $message")
        }
        listener?.onRendered()
    }

    override fun callMethod(method: String, params: JsonValue?): Maybe<out JsonValue> = Maybe.empty()

    override fun observeReady(): Single<String> {
        return pageUrlSource
    }

    override fun reset() {
    }

    override fun setParamsFactory(paramsFactory: JsBridge.ParamsFactory?) {
        // ignored
    }

    override fun getHandle(): RtbJsBridge {
        return this
    }

    fun setListener(delegate: RtbRenderListener) {
        this.listener = delegate
    }
}
