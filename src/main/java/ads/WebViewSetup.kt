/*
 * Prepares each newly created WebView for ads by allowing third-party cookies on it and
 * registering it with the Google Mobile Ads SDK.
 */
package ads

import android.webkit.CookieManager
import android.webkit.WebView
import app.webview2.WebViewEngineFactory
import com.google.android.gms.ads.MobileAds

class WebViewSetup : WebViewEngineFactory.WebViewConfigurator {
    override fun onWebViewCreated(webView: WebView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        MobileAds.registerWebView(webView)
    }
}
