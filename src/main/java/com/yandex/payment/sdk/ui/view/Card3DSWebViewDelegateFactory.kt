package com.yandex.payment.sdk.ui.view

/**
 * The host app's hook into the web view that shows a bank's 3-D Secure page: it gets the page's
 * settings before the page loads (PublicApiActivity gives the default).
 */
interface Card3DSWebViewDelegateFactory {
    fun configure(settings: Card3DSWebSettings)
}
