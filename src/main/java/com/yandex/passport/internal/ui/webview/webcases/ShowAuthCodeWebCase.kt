/*
 * Shows a single page in the web view without reacting to navigation. It declines to override any
 * URL and has no return URL to watch for.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.ui.webview.WebViewActivity
import app.log.Logs

internal class ShowAuthCodeWebCase(
    data: Bundle
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.data)

    // Falls back to the default page when no url was passed in the bundle
    override val url = data.getString("web-view-url") ?: run {
        if (Logs.isLoggingEnabled) {
            Logs.log("Missing webview url. Did you miss to bundle it?")
        }
        "https://yandex.ru/"
    }

    /**
     * Reading this property throws, so callers must not rely on it for this case.
     */
    override val returnUrl: Uri get() = error("returnUrl is not applicable for ShowAuthCodeWebCase")

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) = Unit

    override fun shouldOverrideNavigation(activity: WebViewActivity, currentUri: Uri) = false

    companion object
}
