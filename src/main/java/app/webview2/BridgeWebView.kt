/*
 * Hosts web content in an Android WebView that exposes a JavaScript bridge object and passes page,
 * console, error and request events to a listener. The constructor installs a view client and a
 * chrome client, enables JavaScript and DOM storage while blocking cross-origin access from file
 * URLs, and registers the bridge object under the given name. Holders call initialize and destroy2
 * in pairs, and the WebView is destroyed once the count of holders falls below one. Resource
 * requests go to the listener first, and any BridgeResponse it returns is served as a 200
 * response. Loss of the render process goes to a handler that is looked up when the loss happens.
 */
package app.webview2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.BridgeResponse
import app.webview.ConsoleMessage2
import app.webview.ErrorReporter
import app.webview.JsMessageSink
import app.webview.RenderProcessGone
import app.webview.WebContent
import app.webview.WebContent.WebContentListener
import com.zennolix.platform.WebAppConsoleMessageLevel
import java.net.HttpURLConnection
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

@SuppressLint(
        "SetJavaScriptEnabled",
        "JavascriptInterface",
        "ViewConstructor",
)
/**
 * getTerminateHandler is called on each render-process loss instead of being read once, so a
 * handler set after construction is still used.
 */
internal class BridgeWebView(
        ctx: Context,
        jsInterface: Any,
        jsInterfaceName: String,
        private val logTag: String,
        private val client: WebContentListener,
        private val getTerminateHandler: () -> ((RenderProcessGone) -> Unit)?
) : WebView(ctx),
        WebContent,
        JsMessageSink {

    // Number of holders; the view is destroyed once the last one releases it
    private var attachCount = 0

    init {
        webViewClient = BridgeWebViewClient()
        webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                client.onPageStarted(title)
            }

            override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
                if (cm != null) {
                    // ERROR, WARNING and LOG map directly, and any other level, such as TIP or
                    // DEBUG, becomes Verbose.
                    val level: WebAppConsoleMessageLevel = when (cm.messageLevel()) {
                        ConsoleMessage.MessageLevel.ERROR -> WebAppConsoleMessageLevel.Error
                        ConsoleMessage.MessageLevel.WARNING -> WebAppConsoleMessageLevel.Warning
                        ConsoleMessage.MessageLevel.LOG -> WebAppConsoleMessageLevel.Info
                        else -> WebAppConsoleMessageLevel.Verbose
                    }
                    val message = ConsoleMessage2(
                            message = cm.message(),
                            lineNumber = cm.lineNumber(),
                            sourceId = cm.sourceId(),
                            messageLevel = level
                    )
                    client.onConsoleMessage(message)

                }
                // Returns true even for a null message, which marks every console message as
                // handled by the client instead of the WebView's default handling.
                return true
            }
        }

        // The view itself may read files, but pages loaded from file URLs may not read other file
        // URLs or reach any other origin.
        settings?.apply {
            domStorageEnabled = true
            allowFileAccess = true
            builtInZoomControls = false
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setNeedInitialFocus(false)
        }

        // Page JavaScript sees the bridge object as a global under jsInterfaceName, and by WebView
        // rules it appears only after the next page load.
        addJavascriptInterface(jsInterface, jsInterfaceName)

        // Renderer priority policy exists from API 26. IMPORTANT with waivedWhenNotVisible set to
        // false keeps that priority even while onDetach has made the view invisible. A failure is
        // passed to the listener and does not abort construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                setRendererPriorityPolicy(
                        WebView.RENDERER_PRIORITY_IMPORTANT,
                        false
                )
            } catch (ex: Throwable) {
                client.reportError("setRendererPriorityPolicy failed", ex)
            }
        }
    }

    override val view: View
        get() = this

    /**
     * Each holder calls this once before use, paired with one later destroy2.
     */
    override fun initialize() {
        attachCount++
    }

    override fun destroy2() {
        // Pre-decrement: with two holders, the first destroy2 leaves 1 and keeps the view, and the
        // second leaves 0 and destroys it. A destroy2 with no matching initialize takes the count
        // to 0 or below and destroys the view at once.
        if (--attachCount < 1) {
            destroy()
        }
    }

    override fun onAttach() {
        visibility = View.VISIBLE
        // Offscreen pre-raster exists from API 23. It is turned on only while attached, and
        // onDetach turns it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings?.offscreenPreRaster = true
        }
    }

    override fun onDetach() {
        visibility = View.INVISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings?.offscreenPreRaster = false
        }
    }

    override fun evaluate(script: String) {
        // The script result is dropped because no callback is passed.
        evaluateJavascript(script, null)
    }

    private inner class BridgeWebViewClient : WebViewClient() {

        private fun toWebResourceResponse(response: BridgeResponse): WebResourceResponse {
            // Parsing gives a media type only for a well-formed header. A missing or malformed
            // header leaves contentType null.
            val contentType = response.info.headers["Content-Type"]?.toMediaTypeOrNull()

            // Example: "text/html; charset=UTF-8" gives mimeType "text/html" and encoding "utf-8".
            // A null contentType gives "application/octet-stream" with a null encoding.
            // Content-Type is removed from the forwarded headers only when it was parsed, because
            // its values then travel in the separate arguments. The status is always 200 OK.
            return WebResourceResponse(
                    /*mimeType = */
                    contentType?.let { "${it.type}/${it.subtype}" } ?: "application/octet-stream",
                    /*encoding = */
                    contentType?.charset()?.name()?.lowercase(),
                    /*statusCode = */
                    HttpURLConnection.HTTP_OK,
                    /*reasonPhrase = */
                    "OK",
                    /*responseHeaders = */
                    contentType?.let { response.info.headers - "Content-Type" } ?: response.info.headers,
                    /*data = */
                    response.stream
            )
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            client.onPageFinished(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            client.onUrlChanged(url)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            val logger = ErrorReporter.logger
            // Logs only when a reporter is installed and enabled, with the caller class taken from
            // a new Throwable's stack. The listener gets the description and URL either way.
            if (logger != null && logger.isReportingEnabled()) {
                val message = "$logTag onReceivedError $errorCode $description $failingUrl"
                logger.error("${ErrorReporter.getCallerClassName(Throwable())} ${Thread.currentThread().name} $message")
            }
            client.onReceivedError(description, failingUrl)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            val logger = ErrorReporter.logger
            if (logger != null && logger.isReportingEnabled()) {
                val message = "$logTag onReceivedSslError"
                logger.error("${ErrorReporter.getCallerClassName(Throwable())} ${Thread.currentThread().name} $message")
            }
            // A null error gives the listener an empty URL.
            client.onReceivedError("TSL error", error?.url ?: "")
            // Every SSL error cancels the load, and proceed is never called.
            handler?.cancel()
        }

        @TargetApi(Build.VERSION_CODES.O)
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            val handler = getTerminateHandler()
            return if (handler != null) {
                // A null detail gives RENDERER_PRIORITY_UNKNOWN here and didCrash false below.
                val priority = when (detail?.rendererPriorityAtExit()) {
                    WebView.RENDERER_PRIORITY_BOUND -> "RENDERER_PRIORITY_BOUND"
                    WebView.RENDERER_PRIORITY_IMPORTANT -> "RENDERER_PRIORITY_IMPORTANT"
                    WebView.RENDERER_PRIORITY_WAIVED -> "RENDERER_PRIORITY_WAIVED"
                    else -> "RENDERER_PRIORITY_UNKNOWN"
                }
                handler.invoke(
                        RenderProcessGone(
                                didCrash = detail?.didCrash() == true,
                                rendererPriorityAtExit = priority
                        )
                )
                true
            } else {
                super.onRenderProcessGone(view, detail)
            }
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
            // WebView calls this off the UI thread. A null request, or a null answer from the
            // listener, leaves the load to WebView's default.
            val url = request?.run { client.interceptRequest(method, url.toString()) }
            return if (url == null) {
                super.shouldInterceptRequest(view, request)
            } else {
                return toWebResourceResponse(url)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true stops this view from loading the URL, and the listener alone decides.
            return client.shouldOverrideUrl(url)
        }
    }
}
