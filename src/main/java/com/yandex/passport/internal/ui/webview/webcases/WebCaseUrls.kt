package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * A page given by its URL and return URL (CHANGE_PASSWORD): reaching the return URL ends it, and the
 * screen answers with the cookies of the session.
 */
class WebCaseUrls(private val environment: Environment, data: Bundle) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.data)

    override val url: String = checkNotNull(data.getString(KEY_URL)) { "url is missing" }

    override val returnUrl: Uri = checkNotNull(data.getParcelable(KEY_RETURN_URL)) { "return url is missing" }

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        if (currentUri.matches(returnUrl)) {
            onRedirectToReturnUrl(activity, environment, currentUri)
        }
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_RETURN_URL = "return-url"

        fun createArguments(url: String, returnUrl: Uri): Bundle = Bundle().apply {
            putString(KEY_URL, url)
            putParcelable(KEY_RETURN_URL, returnUrl)
        }
    }
}
