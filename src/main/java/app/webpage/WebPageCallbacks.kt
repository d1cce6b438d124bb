package app.webpage

import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Callbacks for a page shown in a web view. WebPageClient supplies the default behaviour.
 */
interface WebPageCallbacks {
    /**
     * User-agent string for the webview, or `null`
     */
    val userAgent: String?

    /**
     * Called when a hyperlink needs to be handled.
     *
     * @param view to which the link is targeted.
     * @param url  that the link points to.
     * @return `true` to override the url loading
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

    /**
     * Set the view's title
     */
    fun setTitle(title: String)

    /**
     * True if the current page URL differs from the cashback video tutorial one
     */
    val isNotCashbackTutorial: Boolean

    /**
     * Notify the host application when a page has finished loading
     */
    fun onPageFinished()

    /**
     * Notify the host application of a resource request and allow
     * the application to return the data.
     *
     * @param view The [WebView] that is requesting the resource.
     * @param url  The raw url being loaded
     * @return A [WebResourceResponse] containing the response information, or `null`
     */
    fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse?
}
