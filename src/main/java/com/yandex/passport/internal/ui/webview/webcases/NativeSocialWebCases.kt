package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * The frontend's page that finishes a native social sign-in (NATIVE_SOCIAL_AUTH): it takes the
 * token the provider's application gave and ends on the return URL with the account's master
 * token, which the screen hands back.
 */
class NativeSocialWebCases(
    private val environment: Environment,
    private val clientChooser: EnvironmentClients,
    data: Bundle
) : WebCase() {

    constructor(params: WebCaseParams) : this(params.environment, params.clientChooser, params.data)

    private val configuration: SocialConfiguration =
        checkNotNull(data.getParcelable(KEY_CONFIGURATION)) { "social configuration is missing" }

    private val socialToken: String = checkNotNull(data.getString(KEY_SOCIAL_TOKEN)) { "social token is missing" }

    private val applicationId: String? = data.getString(KEY_APPLICATION_ID)

    override val returnUrl: Uri
        get() = clientChooser.getConfig(environment).returnUrl

    override val url: String
        get() {
            // The tree names no page of its own for a provider's token: the social start page is
            // given the token and the provider's application id.
            val extraQuery = configuration.extraQueryParams + ("token" to socialToken) +
                (applicationId?.let { mapOf("application_id" to it) } ?: emptyMap())
            return clientChooser.getConfig(environment).getMailOAuthUrl(
                configuration.toCode(), returnUrl.toString(), configuration.scope, extraQuery
            )
        }

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        if (currentUri.matches(returnUrl)) {
            // The tree names no query key of the token on the return URL; "token" is taken.
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(KEY_MASTER_TOKEN, currentUri.getQueryParameter("token"))
            )
            activity.finish()
        }
    }

    companion object {
        private const val KEY_CONFIGURATION = "social-configuration"
        private const val KEY_SOCIAL_TOKEN = "social-token"
        private const val KEY_APPLICATION_ID = "application-id"
        private const val KEY_MASTER_TOKEN = "master-token"

        fun createArguments(configuration: SocialConfiguration, socialToken: String, applicationId: String?): Bundle =
            Bundle().apply {
                putParcelable(KEY_CONFIGURATION, configuration)
                putString(KEY_SOCIAL_TOKEN, socialToken)
                putString(KEY_APPLICATION_ID, applicationId)
            }

        fun getMasterToken(data: Intent): String? = data.getStringExtra(KEY_MASTER_TOKEN)
    }
}
