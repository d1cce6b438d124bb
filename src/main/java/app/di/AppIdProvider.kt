/*
 * Returns WebViewEngineFactory's current WebView package name for the given Context; the result
 * may be null.
 */
package app.di

import android.content.Context
import app.webview2.WebViewEngineFactory

internal object AppIdProvider : (Context) -> String? {
    override fun invoke(p0: Context): String? {
        return WebViewEngineFactory.currentWebViewPackageName(p0)
    }
}
