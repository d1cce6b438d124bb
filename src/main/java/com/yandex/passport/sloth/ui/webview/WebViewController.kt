package com.yandex.passport.sloth.ui.webview

import android.view.View
import android.webkit.WebView

/**
 * The screen that holds the sloth web view: the view itself, and switching between it and the
 * progress content.
 */
interface WebViewController {
    val webView: WebView

    fun showProgress(cancelBtnCallback: View.OnClickListener)

    fun showWebView()
}
