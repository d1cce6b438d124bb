package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.R
import com.yandex.passport.common.CloseableResource
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker
import databinding.DataBinder

/**
 * A web page shown for a [WebAuthDelegate] (a challenge): the delegate gets the page's events and
 * its return url; the orientation stays locked while the slab is attached.
 */
internal class WebViewSlab(
    private val ui: WebViewUi,
    private val activity: Activity,
    private val controller: WebViewStateController,
    eventReporter: EventReporter,
    urlChecker: WebAmUrlChecker,
    private val orientationLock: OrientationLock,
) : Slab<FrameLayout>(), DataBinder<WebAuthDelegate<Boolean>> {

    private var lock: CloseableResource? = null

    override fun createView(): FrameLayout = FrameLayout(activity).apply {
        addView(ui.webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(ui.progress, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        addView(ui.errorView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
    }

    override fun onAttach() {
        super.onAttach()
        lock = orientationLock.registerClient(OrientationLock.OrientationClient.WEBCASE)
    }

    override fun onDetach() {
        super.onDetach()
        lock?.close()
        lock = null
    }

    override fun bind(data: WebAuthDelegate<Boolean>) {
        ui.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                data.onPageStarted(url)
            }

            // A navigation back to the delegate's base url is its return url.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (data.matchesBaseUrl(url)) {
                    data.handleReturnUrl(url)
                }
                return data.shouldOverrideUrlLoading(url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame && !data.handleError(WebAuthDelegate.WebErrorType.NETWORK)) {
                    controller.showError(R.string.passport_error_network, true)
                }
            }
        }
        ui.webView.loadUrl(data.getBaseUrl())
    }
}
