package com.yandex.passport.internal.ui.domik.samlsso

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.R
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.NotNullableObserver

/**
 * SAML SSO sign-in: the browser signs the user in at the organisation's page, then the frontend
 * page for the returned track sets the cookies in a web view; once it leaves for the return URL
 * the cookies sign the account in.
 */
internal class SamlSsoAuthFragment : BaseDomikFragment<SamlSsoAuthViewModel, AuthTrack>() {

    private lateinit var webView: WebView
    private lateinit var progress: View

    override fun createViewModel(component: PassportProcessGlobalComponent): SamlSsoAuthViewModel {
        val domikRouter = domikComponent.domikRouter
        return SamlSsoAuthViewModel(
            domikComponent.loginProperties,
            component.contextUtils,
            component.clientChooser,
            component.authByCookieUseCase,
            object : SamlSsoAuthListener {
                override fun onSamlSsoAuthSuccess(authTrack: AuthTrack?, masterAccount: MasterAccount) {
                    domikRouter.onAuthSuccess(authTrack, DomikResult.create(masterAccount, null, LoginAction.PASSWORD), true)
                }
            }
        )
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.SAML_SSO_AUTH

    override fun isFieldErrorSupported(errorCode: String): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webview)
        progress = view.findViewById(R.id.progress)
        val returnUrl = PassportDi.getPassportProcessGlobalComponent().clientChooser.getConfig(viewModel.environment).returnUrl.toString()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (!url.startsWith(returnUrl)) {
                    return false
                }
                viewModel.onAuthUrlIntercepted(url, returnUrl)
                return true
            }
        }

        viewModel.showActivityData.observe(viewLifecycleOwner, NotNullableObserver { provider ->
            startActivityForResult(provider.createIntent(requireContext()), provider.requestCode)
        })
        viewModel.authResultEvent.observe(viewLifecycleOwner, NotNullableObserver { result ->
            when (result) {
                is SamlSsoAuthResult.AuthUrlReady -> {
                    webView.visibility = View.VISIBLE
                    webView.loadUrl(result.authUri.toString())
                }
                is SamlSsoAuthResult.Failure -> commonViewModel.onErrorCode(EventError(result.reason))
            }
        })

        if (savedInstanceState == null) {
            viewModel.onFirstCreate(requireContext(), requireArguments().getString(KEY_AUTH_URL)!!)
        }
    }

    override fun onShowProgress(show: Boolean) {
        super.onShowProgress(show)
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val KEY_AUTH_URL = "auth_url"

        fun newInstance(authTrack: AuthTrack, authUrl: String): SamlSsoAuthFragment =
            baseNewInstance(authTrack) { SamlSsoAuthFragment() }.apply {
                requireArguments().putString(KEY_AUTH_URL, authUrl)
            }
    }
}
