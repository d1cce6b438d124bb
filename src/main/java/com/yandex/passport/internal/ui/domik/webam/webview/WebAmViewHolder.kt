package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView
import com.yandex.passport.common.resources.StringResource

/**
 * The web login screen's views (its layout's web view and zero page, drawn by [WebAmView2]) and
 * the error pages the screen shows over the web view.
 */
internal class WebAmViewHolder(view: View) : WebAmView {

    private val pages = WebAmView2(view)

    override fun getWebView(): WebView = pages.getWebView()

    override fun showProgress(cancelBtnCallback: View.OnClickListener) = pages.showProgress(cancelBtnCallback)

    override fun showWebView() = pages.showWebView()

    /** The page has signed in: the progress stays while the account is read, with a close button. */
    fun showCloseButton(onClose: () -> Unit) = pages.showProgress { onClose() }

    fun showRetryError(onRetry: () -> Unit) = pages.showUnexpectedError { onRetry() }

    fun showCloseError(onClose: () -> Unit) = pages.showUnexpectedError { onClose() }

    fun showDismissError(onDismiss: () -> Unit) = pages.showConnectionError { onDismiss() }

    fun showFieldError(message: StringResource, onClose: () -> Unit) = pages.showError(message.resId) { onClose() }

    fun hideError() = pages.showWebView()
}
