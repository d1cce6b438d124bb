/*
 * Creates web sessions whose content is a BridgeWebView, with an optional configurator called on
 * each new view. Each factory's constructor stores its debugging flag in a shared companion field.
 * The next content creation applies that flag to every WebView in the process and clears it, so
 * later creations leave the setting alone until another factory stores a new flag. Each session
 * keeps a render-process handler set through setReadyCallback and gives the view a reference to
 * that property, so the current handler is read when the renderer goes away. Script evaluation
 * goes to the content the session currently holds.
 */
package app.webview2

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.MainThread
import androidx.webkit.WebViewCompat
import app.webview.AbstractWebSession
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.JsMessageSink
import app.webview.RenderProcessGone
import app.webview.WebBridge
import app.webview.WebContent
import app.webview.WebContent.WebContentListener

internal class WebViewEngineFactory(
        isWebContentsDebuggingEnabled: Boolean,
        private val webViewConfiguration: WebViewConfigurator?
) : WebBridge.BridgeFactory {

    init {
        // Each new factory overwrites any flag still waiting to be applied.
        debugEnabled = isWebContentsDebuggingEnabled
    }

    fun interface WebViewConfigurator {
        @MainThread
        fun onWebViewCreated(webView: WebView)
    }

    private class WebEngine(
            config: AssetSource,
            bridgeFactory: JsBridge.BridgeFactory,
            private val webViewConfiguration: WebViewConfigurator?
    ) : AbstractWebSession(config, bridgeFactory), JsMessageSink {

        @Volatile
        private var onTerminateHandler: ((RenderProcessGone) -> Unit)? = null

        override val state: JsMessageSink
            get() = this

        override fun createWebContent(
                activityContext: Context,
                bridge: JsBridge,
                client: WebContentListener
        ): WebContent {
            // Wrap the context when its assets differ from the ones of its resources
            val context = if (activityContext.resources.assets === activityContext.assets) {
                activityContext
            } else {
                ResourcesContextWrapper(activityContext)
            }

            // The flag is cleared after use, so the next content creation calls
            // setWebContentsDebuggingEnabled only if another factory has stored a new flag.
            debugEnabled?.also { debugEnabled ->
                WebView.setWebContentsDebuggingEnabled(debugEnabled)
            }
            debugEnabled = null

            // bridgeName() serves as the view's log tag. ::onTerminateHandler is a bound property
            // reference, and invoking it returns the field's value at that moment.
            val webView = BridgeWebView(
                    context,
                    bridge.getHandle(),
                    bridge.name,
                    bridgeName(),
                    client,
                    ::onTerminateHandler
            )
            // The configurator gets the view after all its setup and before the session returns
            // it.
            webViewConfiguration?.onWebViewCreated(webView)
            return webView
        }

        override fun evaluate(script: String) {
            (currentContent() as? JsMessageSink)
                    ?.evaluate(script)
                    ?: error("javascript context unavailable")
        }

        override fun setReadyCallback(callback: (RenderProcessGone?) -> Unit) {
            // The same callback later gets RenderProcessGone events from the view.
            onTerminateHandler = callback
        }

        // Serves assets from the AssetManager of the context's resources
        class ResourcesContextWrapper(context: Context) : ContextWrapper(context) {
            override fun getAssets(): AssetManager = resources.assets
        }
    }

    override fun create(config: AssetSource, bridgeFactory: JsBridge.BridgeFactory): WebBridge {
        return WebEngine(config, bridgeFactory, webViewConfiguration)
    }

    companion object WebViewInfo {

        /**
         * Null means no debugging flag is waiting to be applied.
         */
        private var debugEnabled: Boolean? = null

        /**
         * Null when the platform reports no current WebView package.
         */
        fun currentWebViewPackageName(ctx: Context): String? = WebViewCompat.getCurrentWebViewPackage(ctx)?.packageName

        fun defaultUserAgent(ctx: Context): String = WebSettings.getDefaultUserAgent(ctx)
    }
}
