package com.yandex.payment.sdk.ui.view

/**
 * The web settings a 3-D Secure page needs, as WebViewSettings passes them to a WebView.
 */
interface Card3DSWebSettings {
    fun setAllowContentAccess(allow: Boolean)

    fun setAllowFileAccess(allow: Boolean)

    fun setJavaScriptEnabled(enabled: Boolean)
}
