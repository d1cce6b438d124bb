/*
 * Holds the login-suggestion interaction for the social username screen. It sends the
 * interaction's failures into the shared errors holder. On success it reports the screen with skip
 * status login and moves to the next registration step.
 */
package com.yandex.passport.internal.ui.domik.social.username

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.LoginSkipStatus
import com.yandex.passport.internal.interaction.SocialLoginsInteraction
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter

internal class SocialUsernameInputViewModel(
    loginSuggestionsRequest: LoginSuggestionsRequest,
    clientChooser: EnvironmentClients,
    socialRegRouter: SocialRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {
    /**
     * The interaction is registered with the base view model, and the lambda passes the value it
     * receives on to showNextStep unchanged.
     */
    val loginSuggestionInteraction: SocialLoginsInteraction = SocialLoginsInteraction(
        clientChooser,
        errors,
        {  u ->
            statefulReporter.reportScreenSuccess(LoginSkipStatus.login)
            socialRegRouter.showNextStep(u)
        },
        loginSuggestionsRequest
    ).let { registerInteraction(it) }
}
