package com.yandex.payment.sdk.ui.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentDispatcher
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.sdk.ui.view.Card3DSWebSettings
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory
import com.yandex.payment.sdk.ui.view.PaymentButtonView

/**
 * The SDK screens an app may subclass (PaymentKit takes their classes): the two hooks
 * ActivityIntegrationCallbacks reads, and the graphs their fragments find through
 * ComponentFinder, and the screen's main button, which its fragments drive. By default a 3-D Secure page runs its scripts and reads no files or content,
 * a licence link opens in the browser, and a dismiss from the app closes with the result so far.
 */
internal abstract class PublicApiActivity : BaseActivity(), HasComponentDispatcher, PaymentButtonCallbacks {

    private val componentDispatcher by lazy { ComponentDispatcher().also { addComponents(it) } }

    override fun componentDispatcher() = componentDispatcher

    protected open fun addComponents(dispatcher: ComponentDispatcher) {
        dispatcher.addComponent(BaseComponent::class.java, getBaseComponent())
    }

    override fun getDismissInterfaceReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishWithResult()
        }
    }

    protected abstract val paymentButton: PaymentButtonView

    override fun setPaymentButtonAction(callback: () -> Unit) {
        paymentButton.setOnClickListener { callback() }
    }

    override fun setPaymentButtonText(buttonText: String, priceText: String?, tagText: String?) {
        paymentButton.setText(buttonText, priceText, tagText)
    }

    override fun setPaymentButtonState(state: PaymentButtonView.State) {
        paymentButton.state = state
    }

    override fun setPaymentButtonVisibility(visible: Boolean) {
        paymentButton.isVisible = visible
    }

    /**
     * A bank's page (3-D Secure) over the screen, until hideWebView.
     */
    fun showWebView(url: String) {
        replaceFragment(
            WebViewFragment.create(getCard3DSWebViewDelegateFactory(), url, getBaseComponent().environment()),
            containerId = R.id.webview_fragment
        )
    }

    fun hideWebView() {
        removeFragment(R.id.webview_fragment)
    }

    open fun getCard3DSWebViewDelegateFactory(): Card3DSWebViewDelegateFactory =
        object : Card3DSWebViewDelegateFactory {
            override fun configure(settings: Card3DSWebSettings) {
                settings.setJavaScriptEnabled(true)
                settings.setAllowFileAccess(false)
                settings.setAllowContentAccess(false)
            }
        }

    open fun getLicenseLinkIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)
}
