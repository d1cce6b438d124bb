/*
 * Adapts Android WebSettings to Card3DSWebSettings; each setter writes straight through to the
 * wrapped settings object.
 */
package com.yandex.payment.sdk.ui.view

import android.webkit.WebSettings

internal class WebViewSettings(private var webSettings: WebSettings) : Card3DSWebSettings {
    override fun setAllowContentAccess(allow: Boolean) {
        webSettings.allowContentAccess = allow
    }

    override fun setAllowFileAccess(allow: Boolean) {
        webSettings.allowFileAccess = allow
    }

    override fun setJavaScriptEnabled(enabled: Boolean) {
        webSettings.javaScriptEnabled = enabled
    }
}
