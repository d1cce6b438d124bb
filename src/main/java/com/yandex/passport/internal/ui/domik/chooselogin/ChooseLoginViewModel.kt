/*
 * Backs the login choice screen: it gives the fragment a registered login validation interaction
 * through LoginValidationProvider, and once a login is chosen it reports the screen result and
 * moves registration on to password choice.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.LoginChoiceStatus
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

/**
 * The ViewModel of the login choice screen
 */

internal class ChooseLoginViewModel(
    clientChooser: EnvironmentClients,
    loginValidationRequest: LoginValidationRequest,
    private val regRouter: RegistrationFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel(), BaseChooseLoginFragment.LoginValidationProvider {

    /**
     * Built through registerInteraction, so the fragment, via LoginValidationProvider, gets the
     * instance the base view model has registered.
     */
    override val loginValidationInteraction =
        registerInteraction(LoginValidationInteraction(loginValidationRequest))

    fun onLoginChosen(regTrack: RegTrack) {
        statefulReporter.reportScreenSuccess(LoginChoiceStatus.loginChosen)
        // Reporting comes first, so the success status is recorded before the track is handed to
        // the password screen.
        regRouter.showChoosePassword(regTrack)
    }
}
