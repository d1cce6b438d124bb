/*
 * Handles the web page's social-auth request. It maps the page's provider code to a social
 * configuration, reports the start and a social screen success, opens social auth ahead of the
 * back stack, and answers OK. A missing, empty or unknown code gets an unsupported-provider error
 * instead, and nothing is reported.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AuthMethodStatus
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.optNonEmptyString
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

class SocialAuthCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val statefulReporter: DomikStatefulReporter,
    private val router: DomikRouter
) : WebAmJsCommand(args, resultHandler) {

    override val method: JsMethod = JsMethod.SocialAuthMethod

    override fun executeAsync() {
        // A missing or empty provider, or a code absent from the map, leaves configuration null.
        // For example, "gg" resolves to Google, while "yt" yields null.
        val configuration = args.optNonEmptyString("provider")
                ?.let {
                    socialConfigurations[it]
                }?.let {
                    SocialConfiguration.create(it)
                }
        if (configuration == null) {
            // Returning here skips both reports and the navigation, so the page receives only the
            // error.
            resultHandler.onError(ErrorCode2.UnsupportedProviderError)
            return
        }
        statefulReporter.reportSocialAuthStarted(configuration)
        statefulReporter.reportScreenSuccess(AuthMethodStatus.social)
        // OK is sent only after the social auth screen has been requested. The page hears success
        // once navigation has started, not when sign-in is done.
        router.showSocialAuth(prependToBackStack = true, configuration = configuration, reportAuthModalShow = true, preselectedMasterAccount = null)
        resultHandler.sendOkStatus()
    }

    /**
     * Lookups are exact and case-sensitive, so "VK" matches no provider.
     */
    companion object {
        // Provider codes sent by the web page, mapped to social providers
        private val socialConfigurations = HashMap<String, AuthSocialProvider>().apply {
            put("mr", AuthSocialProvider.SOCIAL_MAILRU)
            put("ok", AuthSocialProvider.SOCIAL_ODNOKLASSNIKI)
            put("vk", AuthSocialProvider.SOCIAL_VKONTAKTE)
            put("gg", AuthSocialProvider.SOCIAL_GOOGLE)
            put("tw", AuthSocialProvider.SOCIAL_TWITTER)
            put("fb", AuthSocialProvider.SOCIAL_FACEBOOK)
            put("esia", AuthSocialProvider.SOCIAL_ESIA)
        }
    }
}
