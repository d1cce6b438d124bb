/*
 * Builds the web page for a cancel flow from the client config of one environment. The back path
 * sits under the config's return URL. Navigation closes the activity on the back path and hands
 * off to the shared redirect handling on the return URL.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.util.appendCookie

class CancelWebCase(private val environment: Environment, clientChooser: EnvironmentClients) : WebCase() {

    override val returnUrl: Uri = clientChooser.getConfig(environment).returnUrl

    /**
     * Return URL with a "cancel" path segment appended. It is the back path passed to makeUrl in
     * url.
     */
    private val backPath = returnUrl.buildUpon()
        .appendPath("cancel")
        .build()

    private val clientChooser = clientChooser

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser)

    /**
     * Computed on every read, so the config is fetched again for the stored environment each time.
     */
    override val url: String get() {
        val frontendClient = clientChooser.getConfig(environment)
        val url = frontendClient.makeUrl(returnUrl.toString(), backPath.toString())
        url.appendCookie("mda=0")
        return url
    }

    /**
     * The back path is tested before the return URL, so a URI matching both closes the activity.
     */
    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        if (currentUri.matches(backPath)) {
            activity.finish()
        } else if (currentUri.matches(returnUrl)) {
            onRedirectToReturnUrl(activity, environment, currentUri)
        }
    }

    companion object
}
