package com.yandex.passport.internal.ui.domik.extaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.util.CookieParser

/**
 * The action the backend asks of the user outside the native screens: the frontend page of the
 * track is shown in a web view, and once it leaves for the return URL its cookies sign the track
 * in.
 */
internal class ExternalActionFragment : BaseDomikFragment<ExternalActionViewModel, AuthTrack>() {

    private lateinit var progress: View

    override fun createViewModel(component: PassportProcessGlobalComponent): ExternalActionViewModel =
        domikComponent.newExternalActionViewModel()

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.EXTERNAL_ACTION

    override fun isFieldErrorSupported(errorCode: String): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_web_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.progress)
        val track = currentTrack
        val frontendClient = PassportDi.getPassportProcessGlobalComponent().clientChooser.getConfig(track.environment)
        val actionUrl = frontendClient.buildAuthUri(checkNotNull(track.trackId) { "external action needs a track id" }).toString()
        val returnUrl = frontendClient.returnUrl.toString()
        val webView = view.findViewById<WebView>(R.id.webview)
        webView.visibility = View.VISIBLE
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (!url.startsWith(returnUrl)) {
                    return false
                }
                viewModel.onActionDone()
                viewModel.authorizeByCookie(track, Cookie.create(track.environment, returnUrl, CookieParser.parse(actionUrl)))
                return true
            }
        }
        webView.loadUrl(actionUrl)
    }

    override fun onShowProgress(show: Boolean) {
        super.onShowProgress(show)
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onBackPressed(): Boolean {
        viewModel.onCancel()
        return super.onBackPressed()
    }

    companion object {
        fun newInstance(authTrack: AuthTrack): ExternalActionFragment =
            baseNewInstance(authTrack) { ExternalActionFragment() }
    }
}
