package com.yandex.payment.sdk.ui.common

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory

/**
 * The credit form of a payment by credit. The form ends by opening an address whose last two path
 * segments name its state (TinkoffState, "tinkoff/SUCCESS" and the like); that state goes to the
 * host instead of the page. The host must call setTinkoffCreditCallback before the view is created.
 */
internal class TinkoffCreditWebViewFragment : WebViewFragment() {

    companion object {
        fun create(
            delegateFactory: Card3DSWebViewDelegateFactory,
            url: String,
            environment: PaymentSdkEnvironment,
        ): TinkoffCreditWebViewFragment = TinkoffCreditWebViewFragment().also { it.setUp(delegateFactory, url, environment) }
    }

    private lateinit var callback: TinkoffCreditCallback

    override fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val state = TinkoffState.from(request.url.pathSegments.takeLast(2).joinToString("/"))
                ?: return false
            callback.onUpdateTinkoffFormState(state)
            return true
        }
    }

    internal fun setTinkoffCreditCallback(callback: TinkoffCreditCallback) {
        this.callback = callback
    }

    internal interface TinkoffCreditCallback {
        fun onUpdateTinkoffFormState(state: TinkoffState)
    }
}
