/*
 * Adapts a ScrollAwareWebView to the WebViewFacade interface, mostly by forwarding calls to the
 * WebView or its settings and logging them. The init block turns on JavaScript, DOM storage, file
 * access and wide-viewport layout before anything is loaded. Loads through loadUrlWithHeaders or
 * loadUrl3 record currentUrl, and WebClient uses it to report HTTP errors only for that URL.
 * setNavigationListener installs WebClient, which passes errors, URL overrides and page-finished
 * events to the listener and reports errors to the host's trackEvent.
 */
package app.webview3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.eats.EatsHost
import app.util.CrashLogger
import ru.yandex.taxi.ixbelia.WebViewFacade

@SuppressLint("SetJavaScriptEnabled")
class WebViewController(
    private val webView: ScrollAwareWebView,
    private val controllerDelegate: EatsHost
) : WebViewFacade {

    /**
     * Set only by loadUrlWithHeaders and loadUrl3, so it holds the last URL requested through this
     * controller, not pages reached by following links.
     */
    var currentUrl: String?=null
        private set


    init {
        webView.settings.apply {
            domStorageEnabled = true
            allowFileAccess = true
            builtInZoomControls = false
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface2(obj: Any, name: String) {
        logD("[eats] addJavascriptInterface($name)")
        webView.addJavascriptInterface(obj, name)
    }

    fun setDomStorageEnabled(enabled: Boolean) {
        webView.settings.domStorageEnabled = enabled
    }

    override fun setJavaScriptEnabled(enabled: Boolean) {
        webView.settings.javaScriptEnabled = enabled
    }

    override fun destroy() {
        logD("[eats] destroy()")
            webView.destroy()
    }

    override fun clearHistory2() {
        logD("[eats] clearHistory()")
        webView.clearHistory()
    }


    override fun loadUrlWithHeaders(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        logD("[eats] loadUrl($url, headers=${additionalHttpHeaders.keys})")
        // Recorded before loading so WebClient's HTTP error check can match a request whose error
        // arrives during this load.
        currentUrl = url
        webView.loadUrl(url, additionalHttpHeaders)
    }


    fun getUserAgentString(): String {
        return webView.settings.userAgentString
    }

    fun openKeyboard() {
        logD("[eats] openKeyboard()")
        gainFocus()
        // Focus is requested first. If the service is not an InputMethodManager, the method
        // returns without showing the keyboard.
        val inputMethodManager =  webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?:return
        inputMethodManager.showSoftInput(webView, 0)
    }

    fun gainFocus() {
        logD("[eats] gainFocus()")
        val inputMethodManager =  webView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?:return
        // Refocuses only when the view lacks focus or the input method is not active for it.
        if (!webView.hasFocus() || !inputMethodManager.isActive(webView)) {
            webView.clearFocus()
            webView.requestFocus()
        }
    }

    override fun goBack() {
        webView.goBack()
    }

    /**
     * The URL the web view shows, or an empty string before the first load.
     */
    override val url: String
        get() = webView.url.orEmpty()

    override fun loadUrl3(url: String) {
        logD("[eats] loadUrl($url)")
        // Stored before loading, as in loadUrlWithHeaders.
        currentUrl = url
        webView.loadUrl(url)
    }

    override fun reload() {
        webView.reload()
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    override fun setCookiesEnabled(enabled: Boolean) {
        // CookieManager is a process-wide singleton, so this affects every WebView in the app, not
        // only this one.
        CookieManager.getInstance().setAcceptCookie(enabled)
    }

    /**
     * Without the cache every resource is fetched from the network.
     */
    override fun setCacheEnabled(enabled: Boolean) {
        webView.settings.cacheMode = if (enabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
    }

    override fun canGoBack(): Boolean {
            return webView.canGoBack()
    }

    fun setDatabaseEnabled(enabled: Boolean) {
        webView.settings.databaseEnabled = enabled
    }

    override fun setUserAgentString(value: String) {
        webView.settings.userAgentString = value
    }

    override fun setNavigationListener(client: WebViewFacade.WebViewFacadeListener) {
        // Replaces any earlier client, and the listener receives this controller in each callback.
        webView.webViewClient = WebClient(client, this)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, resultCallback)
    }

    class WebClient(
        private val listener: WebViewFacade.WebViewFacadeListener,
        private val webViewController: WebViewController
    ) : WebViewClient() {


        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            logD("[eats] onReceivedError($failingUrl, $description)")
            // Network-level failures are tracked with status 0 and their description, while the
            // listener gets the WebView error code.
            webViewController.controllerDelegate.trackEvent(failingUrl, 0, description)
            listener.onError(webViewController, errorCode, description, failingUrl)
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val url = request.url.toString()
           // Reports only errors for the exact URL last loaded through this controller with status
           // 400 or above. A 404 on an image sub-resource returns silently, and so does a 399 on
           // the page.
           val failingUrl = url.takeIf { it == webViewController.currentUrl && errorResponse.statusCode > 399 }
                ?: return

            logD("[eats] onReceivedHttpError($failingUrl, statusCode=${errorResponse.statusCode})")
            webViewController.controllerDelegate.trackEvent(failingUrl, errorResponse.statusCode, "")
            // The listener sees every HTTP failure as ERROR_CONNECT with the reason phrase, while
            // trackEvent gets the real status code and an empty description.
            listener.onError(webViewController, WebViewClient.ERROR_CONNECT, errorResponse.reasonPhrase ?: "", failingUrl)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The listener alone decides, and returning true stops the WebView from loading the
            // URL itself.
            val result = listener.shouldOverrideUrl(webViewController, url)
            logD("[eats] shouldOverrideUrlLoading($url) ? $result")
            return result
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            logD("[eats] onPageStarted($url)")
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            logD("[eats] onPageFinished($url)")
            listener.onPageFinished(webViewController, url)
        }
    }
}

// Inlined so that the captured Throwable points at the calling method.
private inline fun logD(message: String) {
    // Writes nothing unless CrashLogger enables logging. Otherwise it logs the class tag, the
    // thread name and the message under the tag Lessy.
    val logger = CrashLogger
    if (logger.isLoggingEnabled()) {
        Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
    }
}
