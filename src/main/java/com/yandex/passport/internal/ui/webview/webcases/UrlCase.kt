package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * Shows a page as it is (VIEW_LEGAL): no return URL ends it, the user leaves with back.
 */
class UrlCase(data: Bundle) : WebCase() {

    constructor(params: WebCaseParams) : this(params.data)

    override val url: String = checkNotNull(data.getString(KEY_URL)) { "url is missing" }

    override val returnUrl: Uri = Uri.EMPTY

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) = Unit

    override fun shouldOverrideNavigation(activity: WebViewActivity, currentUri: Uri) = false

    companion object UrlCaseFactory {
        private const val KEY_URL = "url"

        fun create(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }
    }
}
