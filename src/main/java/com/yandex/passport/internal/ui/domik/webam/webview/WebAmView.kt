/*
 * Screen contract: expose the web view, or swap it for a progress state with cancel.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView

internal interface WebAmView {

    fun getWebView(): WebView

    fun showProgress(cancelBtnCallback: View.OnClickListener)

    fun showWebView()
}
