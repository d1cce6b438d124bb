/*
 * Moves a WebViewUi between loading, error and content states by setting the visibility of its web
 * view, progress indicator and error view. It also gives the web view a rounded outline. Each
 * state method sets every visibility it depends on, so the methods can be called in any order.
 */
package com.yandex.passport.internal.ui.common.web

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.StringRes
import com.dorvivex.darkside.dsl.views.textResource

internal class WebViewStateController(private val ui: WebViewUi) {

    private var progressOnly: Boolean = true
    var cornerRadius = 0f
        private set

    init {
        ui.webView.run {
            // getOutline reads cornerRadius on each call, so every recomputed outline uses the
            // current value.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                }
            }
        }
    }

    private fun showErrorText(@StringRes messageId: Int) {
        with(ui) {
            errorView.visibility = View.VISIBLE
            errorText.textResource = messageId
        }
    }

    fun showError(messageId: Int, hideWebView: Boolean) {
        showErrorText(messageId)
        ui.progress.visibility = View.GONE
        // When hideWebView is false, the page stays visible alongside the error view.
        if (hideWebView)
            ui.webView.visibility = View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    fun showProgress(cancelBtnCallback: View.OnClickListener) {
        hideError()
        ui.progress.visibility = View.VISIBLE
        // progressOnly starts as true, so the web view is hidden while loading.
        if (progressOnly) {
            ui.webView.visibility = View.GONE
        } else {
            ui.webView.visibility = View.VISIBLE
        }
    }

    fun showRetryButton() {
        hideError()
        ui.progress.visibility = View.GONE
        ui.webView.visibility = View.VISIBLE
        // Focus is requested so that the shown page receives input right away.
        ui.webView.requestFocus()
    }

    private fun hideError() {
        with(ui) {
            errorView.visibility = View.GONE
        }
    }
}
