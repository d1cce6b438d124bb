package com.yandex.payment.sdk.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentWebviewBinding
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory
import com.yandex.payment.sdk.ui.view.WebViewSettings

/**
 * Shows a bank's page (3-D Secure) over the screen; the payment or binding goes on polling the
 * backend and the host removes this fragment when the page is done.
 */
internal open class WebViewFragment : Fragment() {

    companion object {
        private const val ARG_URL = "ARG_URL"
        private const val ARG_ENVIRONMENT = "ARG_ENVIRONMENT"

        fun create(
            delegateFactory: Card3DSWebViewDelegateFactory,
            url: String,
            environment: PaymentSdkEnvironment,
        ): WebViewFragment = WebViewFragment().also { it.setUp(delegateFactory, url, environment) }
    }

    private var delegateFactory: Card3DSWebViewDelegateFactory? = null

    protected fun setUp(delegateFactory: Card3DSWebViewDelegateFactory, url: String, environment: PaymentSdkEnvironment) {
        this.delegateFactory = delegateFactory
        arguments = bundleOf(ARG_URL to url, ARG_ENVIRONMENT to environment)
    }

    protected lateinit var webView: WebView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = PaymentsdkFragmentWebviewBinding.inflate(inflater, container, false)
        webView = WebView(inflater.context)
        viewBinding.rootLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return viewBinding.root
    }

    protected open fun createWebViewClient(): WebViewClient = WebViewClient()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val environment = requireArguments().getParcelable<PaymentSdkEnvironment>(ARG_ENVIRONMENT)
        // Debug environments let the page be inspected.
        WebView.setWebContentsDebuggingEnabled(environment?.isDebug() == true)
        // After a re-creation the factory comes from the host again.
        (delegateFactory ?: (activity as? PublicApiActivity)?.getCard3DSWebViewDelegateFactory())
            ?.configure(WebViewSettings(webView.settings))
        webView.webViewClient = createWebViewClient()
        webView.loadUrl(requireArguments().getString(ARG_URL)!!)
    }
}
