package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * The frontend's social pages: sign-in (SOCIAL_AUTH), mail OAuth (MAIL_OAUTH) and binding a social
 * profile to an account (BIND_SOCIAL_WEB). The page runs the provider's flow and ends on the return
 * URL, where the screen answers with the cookies of the session.
 */
class SocialWebCases(
    private val type: WebCaseType,
    private val environment: Environment,
    private val clientChooser: EnvironmentClients,
    data: Bundle
) : WebCase() {

    constructor(params: WebCaseParams, type: WebCaseType) :
        this(type, params.environment, params.clientChooser, params.data)

    private val configuration: SocialConfiguration =
        checkNotNull(data.getParcelable(KEY_CONFIGURATION)) { "social configuration is missing" }

    private val masterToken: MasterToken? = data.getParcelable(KEY_MASTER_TOKEN)

    override val returnUrl: Uri
        get() = clientChooser.getConfig(environment).returnUrl

    override val url: String
        get() {
            val frontendClient = clientChooser.getConfig(environment)
            return when (type) {
                // The page binds the profile itself, so no code is exchanged afterwards and the
                // challenge is left empty.
                WebCaseType.BIND_SOCIAL_WEB -> frontendClient.getBindingUrl(
                    configuration.toCode(), returnUrl.toString(), checkNotNull(masterToken?.value) { "master token is missing" }, ""
                )
                // Sign-in and mail OAuth both start on the frontend's social start page.
                else -> frontendClient.getMailOAuthUrl(
                    configuration.toCode(), returnUrl.toString(), configuration.scope, configuration.extraQueryParams
                )
            }
        }

    override fun handleNavigation(activity: WebViewActivity, currentUri: Uri) {
        if (currentUri.matches(returnUrl)) {
            onRedirectToReturnUrl(activity, environment, currentUri)
        }
    }

    companion object {
        internal const val KEY_CONFIGURATION = "social-configuration"
        internal const val KEY_MASTER_TOKEN = "master-token"

        fun createArguments(configuration: SocialConfiguration): Bundle = Bundle().apply {
            putParcelable(KEY_CONFIGURATION, configuration)
        }
    }
}
