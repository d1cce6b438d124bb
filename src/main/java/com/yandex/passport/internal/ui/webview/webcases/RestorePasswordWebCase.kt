/*
 * Loads the environment's password-restore page and, when the web view reaches that environment's
 * return URL, passes the current URI to onRedirectToReturnUrl. The restore URL is built from the
 * login stored by createArguments, which may be null. It also carries the same return URL that
 * handleNavigation later matches against.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal class RestorePasswordWebCase(
    private val environment: Environment,
    private val clientChooser: EnvironmentClients,
    private val data: Bundle,
    private val packageName: String
) : WebCase() {

    constructor(params: WebCaseParams) : this(
        params.environment,
        params.clientChooser,
        params.data,
        params.activity.packageName
    )

    /**
     * This is recomputed from the config on each read instead of being stored at construction.
     */
    override val url: String
        get() {
            return clientChooser.getConfig(environment).getRestorePasswordUrl(
                data.getString("key-login"),
                returnUrl
            )
        }

    override val returnUrl: Uri
        get() {
            return clientChooser.getConfig(environment).returnUrl
        }

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        // Only a match triggers the redirect handling, and other URLs are ignored.
        if (currentUri.matches(returnUrl)) {
            onRedirectToReturnUrl(activity, environment, currentUri)
        }
    }

    override fun getTitle(resources: Resources): String =
        resources.getString(R.string.passport_restore_password_title)

    companion object {
        fun createArguments(login: String?): Bundle = Bundle().apply {
            putString("key-login", login)
        }
    }
}
