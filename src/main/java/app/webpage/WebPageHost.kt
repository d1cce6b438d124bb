/*
 * Keeps one reusable WebView per holder and lends it to whichever child controller is currently
 * attached. getOrCreate stores the host on the holder, so later calls reuse it. The WebView is
 * created on the first attach, because it needs the parent's activity. The inner clients update
 * the shared loading and pageShown flags, then call refreshChild so the attached child redraws.
 * The URL recorded when a navigation is allowed lets the download listener spot a navigation that
 * turned into a download, and lets the error handler skip the failure for it.
 */
package app.webpage

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.image.removeFromParent
import app.image.setHiddenOrGone
import app.image.showToast
import app.navigation.OpenWebViewContext
import app.util.CrashLogger
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R

/**
 * uiDelegate decides URL overriding and interception, and supplies the user agent. It also
 * receives title and page-finished updates.
 */
class WebPageHost private constructor(private val uiDelegate: WebPageCallbacks) {

    private var webView: WebView? = null

    private var childUi: BaseController? = null

    private var parentUi: RootUi? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(activityContext: Context): WebView {
        // Use a wrapper when the context's assets differ from its resources' assets
        val context =
            if (activityContext.resources.assets == activityContext.assets)
                activityContext
            else AssetsContextWrapper(activityContext)
        return WebView(context).apply {
            webViewClient = PageWebViewClient()
            webChromeClient = PageChromeClient()
            setDownloadListener(PageDownloadListener())
            settings.apply {
                allowFileAccess = true
                builtInZoomControls = false
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                domStorageEnabled = true
                // Media may autoplay without a user gesture only when the delegate's
                // isNotCashbackTutorial is false.
                mediaPlaybackRequiresUserGesture =
                    uiDelegate.isNotCashbackTutorial
                // A null user agent keeps the platform default.
                uiDelegate.userAgent?.let { userAgentString = it }
            }
            webView = this
        }
    }

    /**
     * Any previous child is detached first, so the WebView is removed from its old parent and
     * hidden before the new child places it. The same WebView is returned on every call until
     * destroy.
     */
    fun attach(childUi: BaseController, parentUi: RootUi): WebView {
        if (this.childUi != null) {
            detachChild(this.childUi!!)
        }
        this.childUi = childUi
        this.parentUi = parentUi

        return webView ?: createWebView(parentUi.activity)
    }

    /**
     * After this, the next attach builds a fresh WebView from the new parent's activity.
     */
    fun destroy() {
        if (childUi != null) {
            detachChild(childUi!!)
        }
        parentUi = null
        webView?.destroy()
        webView = null
    }

    fun detachChild(childUi: BaseController) {
        // This is an identity check. A controller that is no longer the current child cannot pull
        // the WebView away from its successor.
        if (this.childUi !== childUi) {
            return
        }
        webView?.removeFromParent()
        webView?.setHiddenOrGone(true)
        this.childUi = null
    }

    /**
     * Answers the pending file-chooser callback once and then clears it. With no pending callback,
     * nothing happens.
     */
    fun deliverFileChoice(uris: Array<Uri>) {
        fileCallback?.onReceiveValue(uris)
        fileCallback = null
    }

    /**
     * Set by onShowFileChooser and cleared once it has been answered.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The last URL the delegate let the WebView load itself. It is compared against download URLs.
     */
    private var navigationUrl: String? = null
    /**
     * A URL that started a download. A later load error for it is ignored.
     */
    private var downloadUrl: String? = null

    private var loading = false
    /**
     * Becomes false after a load error and stays false until the next page starts.
     */
    private var pageShown = true

    fun isPageShown(): Boolean = pageShown

    fun isLoading(): Boolean = loading

    /**
     * Redraws only while the child is attached, so WebView events arriving after a detach change
     * no view.
     */
    fun refreshChild() {
        childUi?.apply {
            if (isAttached()) updateView()
        }
    }

    private fun currentActivity(): Context? {
        return parentUi?.activity
    }

    companion object {
        fun getOrCreate(controller: WebHelperHolder, uiDelegate: WebPageCallbacks): WebPageHost {
            // The uiDelegate is used only when a new host is built. An existing host keeps its
            // original delegate.
            return controller.helper
                ?: WebPageHost(uiDelegate).apply {
                    controller.helper = this
                }
        }
    }

    inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            CrashLogger.d("onPageStarted $url")
            super.onPageStarted(view, url, favicon)
            // Starting a new load clears any earlier error state.
            pageShown = true
            loading = true
            refreshChild()
        }

        override fun onPageFinished(view: WebView, url: String) {
            CrashLogger.d("onPageFinished $url")
            super.onPageFinished(view, url)
            loading = false
            refreshChild()
            uiDelegate.onPageFinished()
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            CrashLogger.d("doUpdateVisitedHistory $url, isReload = $isReload")
            super.doUpdateVisitedHistory(view, url, isReload)
            refreshChild()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            CrashLogger.d("onReceivedError $errorCode $description $failingUrl")
            // A navigation that became a download can be reported as a failed load. That failure
            // is not shown as a broken page.
            if (failingUrl == downloadUrl) {
                return
            }
            pageShown = false
            refreshChild()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            CrashLogger.d("shouldOverrideUrlLoading $url")
            val ret = uiDelegate.shouldOverrideUrlLoading(view, url)
            // Only URLs the delegate declines to handle are loaded by the WebView. So only those
            // are recorded as the pending navigation, and the old download mark is cleared.
            if (!ret) {
                navigationUrl = url
                downloadUrl = null
            }
            return ret
        }

        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            CrashLogger.d("shouldInterceptRequest $url")
            val ret = uiDelegate.shouldInterceptRequest(view, url)
            // When the delegate returns null, the default response is used and the WebView fetches
            // the resource normally.
            return ret ?: super.shouldInterceptRequest(view, url)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            CrashLogger.d("onReceivedSslError: $error")
            // Any certificate error aborts the load instead of proceeding.
            handler?.cancel()
        }
    }

    inner class PageChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            uiDelegate.setTitle(title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            CrashLogger.d("onShowFileChooser")
            // Without a child or a top bar, returning false reports that no chooser was shown.
            if (childUi == null) {
                return false
            }
            val top = parentUi?.topBar ?: return false
            // An older pending callback is answered with null, so that request does not stay open.
            fileCallback?.onReceiveValue(null)
            fileCallback = filePathCallback
            val success = fileChooserParams?.let {
                // 100 is the request code sent with the chooser intent. The result of
                // handleActivityResult decides success.
                top.handleActivityResult(it.createIntent(), 100)
            } ?: false
            if (!success) {
                currentActivity()?.let {
                    it.showToast(R.string.errorFileChooser)
                }
                // On failure the callback is dropped, so deliverFileChoice will not answer it.
                fileCallback = null
            }
            return success
        }

        override fun onConsoleMessage(cm: ConsoleMessage?): Boolean {
            cm?.also {
                CrashLogger.d("log ${it.message()} line=${it.lineNumber()} source=${it.sourceId()}")
            }
            // Logs the message and returns true, so it counts as handled.
            return true
        }
    }

    inner class PageDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
            // Only a download whose URL matches the last allowed navigation is handled. An example
            // is a tapped link that serves a file. Other downloads are ignored.
            if (navigationUrl == url) {
                downloadUrl = url
                navigationUrl = null
                // That page will never finish loading, so the flag is cleared here. The URL is
                // then opened through the top bar.
                loading = false
                parentUi?.topBar?.also { top ->
                    top.openDeepLinkIn(Uri.parse(url), OpenWebViewContext(url))
                }
            }
        }
    }

    /**
     * Makes getAssets return the resources' AssetManager, so the mismatch that createWebView
     * checks for cannot occur inside the WebView.
     */
    class AssetsContextWrapper(context: Context) : ContextWrapper(context) {

        override fun getAssets(): AssetManager {
            return resources.assets
        }
    }

}
