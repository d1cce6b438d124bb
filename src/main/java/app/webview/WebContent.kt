/*
 * Abstracts a view that loads URLs, with initialize/destroy2 and attach/detach hooks that
 * WebViewContainer calls; a listener gets page, error, console, URL and request-interception
 * callbacks.
 */
package app.webview

import android.view.View

interface WebContent {

    val view: View

    fun initialize()
    fun destroy2()

    fun loadUrl(url: String)

    fun onAttach()
    fun onDetach()

    interface WebContentListener {
        fun onPageStarted(url: String)
        fun onPageFinished(url: String)
        fun onReceivedError(description: String, failingUrl: String?)
        fun shouldOverrideUrl(requestUrl: String): Boolean
        fun interceptRequest(requestMethod: String, requestUrl: String): BridgeResponse?
        fun reportError(source: String, throwable: Throwable)
        fun onConsoleMessage(message: ConsoleMessage2)
        fun onUrlChanged(url: String)
    }

}
