package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The views of a web screen, made for the activity: the web view, its progress indicator and the
 * error text shown in its place; WebViewStateController switches between them.
 */
internal class WebViewUi(activity: Activity) {
    val webView = WebView(activity)
    val progress = ProgressBar(activity)
    val errorText = TextView(activity)
    val errorView: View = errorText
}
