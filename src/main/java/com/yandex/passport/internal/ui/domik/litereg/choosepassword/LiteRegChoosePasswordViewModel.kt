/*
 * Sends the lite registration request for the password screen through one LoginInteraction
 * registered with the base view model. register sends the track with the entered password, and
 * skip sends it unchanged. On success, the interaction reports regSuccess and then passes the
 * result to LiteRegRouter.finishRegistration. On failure, it turns the exception into an error
 * code and posts it on errorCodeEvent.
 */
package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationDoneStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

internal class LiteRegChoosePasswordViewModel(
    domikLoginHelper: DomikLoginHelper,
    liteRegRouter: LiteRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {
    private val registerLiteInteraction: LoginInteraction = registerInteraction(
        LoginInteraction(
            domikLoginHelper,
            { track, domikResult ->
                statefulReporter.reportScreenSuccess(RegistrationDoneStatus.regSuccess)
                liteRegRouter.finishRegistration(track, domikResult)
            },
            { _, exception -> errorCodeEvent.postValue(errors.exceptionToErrorCode(exception)) }
        )
    )

    fun register(currentTrack: LiteTrack, password: String) {
        registerLiteInteraction.login(currentTrack.withPassword(password))
    }

    fun skip(track: LiteTrack) {
        // Skipping sends the track unchanged and does not go back through the router's step
        // selection.
        registerLiteInteraction.login(track)
    }
}
