/*
 * Lets callers hold and drive WebContent where no WebView exists. Every lifecycle, load and script
 * call is ignored, and the view returned is this empty View.
 */
package app.webview2

import android.content.Context
import android.view.View
import app.webview.JsMessageSink
import app.webview.WebContent

// No-op content backed by a plain View.
internal class PlaceholderWebView(ctx: Context) :
        View(ctx),
        WebContent,
        JsMessageSink {

    override fun initialize() {
    }

    override fun destroy2() {
    }

    override val view: View
        get() = this

    override fun loadUrl(url: String) {
    }

    override fun evaluate(script: String) {
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }
}
