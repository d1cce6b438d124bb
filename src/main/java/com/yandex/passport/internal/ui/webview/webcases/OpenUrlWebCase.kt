/*
 * Shows a caller-supplied URL in the web view and finishes the activity with RESULT_OK as soon as
 * navigation lands on the environment's return URL. The URL travels in a bundle built by
 * createArguments and is read back once, at construction.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal class OpenUrlWebCase(
    environment: Environment,
    clientChooser: EnvironmentClients,
    data: Bundle
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    /**
     * Construction throws if the bundle lacks the key that createArguments writes.
     */
    override val url: String = data.getString("url") ?: error("url is missing")

    override val returnUrl: Uri = clientChooser.getConfig(environment).returnUrl

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        // A URL that does not match leaves the result unset.
        if (currentUri.matches(returnUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun getTitle(resources: Resources): String = ""

    companion object {
        fun createArguments(url: String): Bundle = Bundle().apply {
            putString("url", url)
        }
    }
}
