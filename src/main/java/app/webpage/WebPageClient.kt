/*
 * Answers WebView callbacks through a WebPageUi that may be null, which the controller sets and
 * clears. The user agent and the What's New flag come from that UI's controller. Links are sorted
 * in order: the feedback host, then http and https, then all other schemes, which go to the bottom
 * bar navigator.
 */
package app.webpage

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.deeplink.NavigationOptions
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.lessy.android.R

/**
 * Default callbacks implementation
 */
class WebPageClient(var ui: WebPageUi?) : WebPageCallbacks {

    override val userAgent: String?
        get() {
            val storedUserAgent = ui?.controller?.userAgentString
            // An empty stored value, which is the delegate's default, becomes null, just as a
            // missing UI does.
            return if (storedUserAgent.isNullOrEmpty()) null else storedUserAgent
        }

    override fun setTitle(title: String) {
        ui?.updateTitle(title)
    }

    /**
     * With no UI or controller, null is compared with the URL, so this reports true.
     */
    override val isNotCashbackTutorial: Boolean
        get() = ui?.controller?.url != "https://corp.example/android/cashback_video_tutorial"

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return null
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val navigator = ui?.parentUi?.bottomBar
        val uri = Uri.parse(url)

        // This check runs before the scheme test, so feedback-host links are consumed even over
        // https. The link is marked non-external, and the method returns true even when no
        // navigator is reachable.
        if (uri.host == view.resources.getString(R.string.feedbackAppLinksHost)) {
            navigator?.handleUriWithOptions(DeepLinkUri(uri, false), NavigationOptions.empty)
            return true
        }

        val isExternal = ui?.controller?.isWhatsNew ?: false
        // For example, an https link is left to the WebView. A tel: link goes to the navigator,
        // and its result decides whether loading is overridden.
        return if (uri.scheme == "http" || uri.scheme == "https" || navigator == null) {
            false
        } else {
            navigator.handleUriWithOptions(DeepLinkUri(uri, isExternal), NavigationOptions.empty)
        }
    }

    override fun onPageFinished() {
        // nop
    }
}
