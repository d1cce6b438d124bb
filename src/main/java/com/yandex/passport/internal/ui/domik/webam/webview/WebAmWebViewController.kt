package com.yandex.passport.internal.ui.domik.webam.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.yandex.passport.internal.analytics.EventReporter

/**
 * Drives the web view of the web sign-in screens (web login, account upgrade, web card): loads
 * pages, hands each address to the screen's handler, reports the load progress and the page's
 * failures, and runs the page's scripts. It follows the screen's lifecycle and destroys the web
 * view with it.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebAmWebViewController internal constructor(
    private val view: WebAmView,
    lifecycle: Lifecycle,
    private val eventReporter: EventReporter
) : DefaultLifecycleObserver {

    /**
     * What ended the page; the screen decides what the user sees for each. This controller raises
     * ConnectionLost (no answer), AuthRequired (404), AuthFailed (another HTTP error), Aborted (a
     * refused certificate) and Crashed (the renderer is gone); the screens name the others.
     */
    enum class Error { AuthFailed, AuthFailedRetry, AuthRequired, Crashed, Closed, Dismissed, Aborted, ConnectionLost, Finished }

    private val webView: WebView = view.getWebView()
    private var urlHandler: (String) -> Boolean = { false }
    private var progressListener: (Int) -> Unit = {}
    private var errorListener: (Error) -> Unit = {}
    private var closeListener: () -> Unit = {}
    private var onPageStarted: () -> Unit = {}
    private var isLoaded = false

    var isDestroyed = false
        private set

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = Client()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) = progressListener(newProgress)
        }
        lifecycle.addObserver(this)
    }

    fun setUrlHandler(handler: (String) -> Boolean) {
        urlHandler = handler
    }

    fun setProgressListener(listener: (Int) -> Unit) {
        progressListener = listener
    }

    fun setOnErrorListener(listener: (Error) -> Unit) {
        errorListener = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun setOnPageStartedCallback(callback: () -> Unit) {
        onPageStarted = callback
    }

    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(obj: Any, name: String) = webView.addJavascriptInterface(obj, name)

    fun evaluateJavascript(script: String) {
        if (!isDestroyed) webView.evaluateJavascript(script, null)
    }

    /** Shows the progress until the page says it is ready; cancelling it closes the screen. */
    fun loadUrl(url: String) {
        isLoaded = false
        view.showProgress { closeListener() }
        webView.loadUrl(url)
    }

    /** The page said it is ready: it is shown in place of the progress. */
    fun showContent() {
        isLoaded = true
        view.showWebView()
    }

    fun isLoaded(): Boolean = isLoaded

    fun canReload(): Boolean = !isDestroyed && webView.url != null

    fun reload() {
        if (canReload()) webView.reload()
    }

    fun canGoBack(): Boolean {
        if (isDestroyed || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun onResume(owner: LifecycleOwner) = webView.onResume()

    override fun onPause(owner: LifecycleOwner) = webView.onPause()

    override fun onDestroy(owner: LifecycleOwner) {
        isDestroyed = true
        webView.destroy()
    }

    private inner class Client : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            urlHandler(request.url.toString())

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = urlHandler(url)

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            onPageStarted()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                eventReporter.reportErrorCode("webam.error.${error.errorCode}")
                errorListener(Error.ConnectionLost)
            }
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (!request.isForMainFrame) return
            eventReporter.reportErrorCode("webam.http.${errorResponse.statusCode}")
            errorListener(if (errorResponse.statusCode == 404) Error.AuthRequired else Error.AuthFailed)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
            errorListener(Error.Aborted)
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            isDestroyed = true
            errorListener(Error.Crashed)
            return true
        }
    }
}
