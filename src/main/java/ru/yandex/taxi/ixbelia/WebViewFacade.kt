/*
 * Wraps a web view behind one interface covering page loading, with or without extra headers,
 * history and navigation, a JavaScript bridge and script evaluation, and cookie, cache, JavaScript
 * and user agent settings. A single listener set through setNavigationListener receives URL
 * override checks, page-finished events and load errors.
 */
package ru.yandex.taxi.ixbelia

import android.webkit.ValueCallback

interface WebViewFacade {
    val url: String

    fun addJavascriptInterface2(`object`: Any, name: String)

    fun setCookiesEnabled(enabled: Boolean)

    fun canGoBack(): Boolean
    fun setNavigationListener(navigationListener: WebViewFacadeListener)
    fun destroy()
    fun loadUrl3(url: String)
    fun reload()
    fun loadUrlWithHeaders(url: String, headers: MutableMap<String, String>)
    fun goBack()
    fun stopLoading()
    fun clearHistory2()
    /**
     * The callback is nullable, so callers may run a script without reading its result.
     */
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?)

    fun setCacheEnabled(enabled: Boolean)

    fun setJavaScriptEnabled(enabled: Boolean)

    fun setUserAgentString(value: String)

    interface WebViewFacadeListener {
        fun shouldOverrideUrl(webViewFacade: WebViewFacade, url: String): Boolean

        fun onPageFinished(facade: WebViewFacade, url: String)

        fun onError(facade: WebViewFacade, errorCode: Int, description: String, failingUrl: String)
    }
}
