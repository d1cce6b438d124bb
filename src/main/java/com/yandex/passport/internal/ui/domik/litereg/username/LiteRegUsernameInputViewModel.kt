/*
 * Checks the names entered on the lite registration username screen and moves the flow on. An
 * empty first or last name posts an error code and stops. Valid names are reported, copied into
 * the track with withName and handed to the router along with the registration interaction. The
 * skip path calls that same interaction directly. Both paths end either in regSuccess reporting
 * and finishRegistration, or in a posted error code.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.UsernameRegistrationStep
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

internal class LiteRegUsernameInputViewModel(
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val registerLiteInteraction: LoginInteraction = registerInteraction(LoginInteraction(domikLoginHelper, { track: LiteTrack, domikResult: DomikResult ->
        statefulReporter.reportScreenSuccess(UsernameRegistrationStep.regSuccess)
        liteRegRouter.finishRegistration(track, domikResult)
    }, { track: LiteTrack, e: Exception -> errorCodeEvent.postValue(errors.exceptionToErrorCode(e)) }))

    fun validateName(track: LiteTrack, firstName: String, lastName: String) {
        // The first name is checked before the last name, so with both empty only first_name.empty
        // is posted. A name of spaces only is not empty and passes.
        if (firstName.isEmpty()) {
            errorCodeEvent.postValue(EventError("first_name.empty"))
            return
        }
        if (lastName.isEmpty()) {
            errorCodeEvent.postValue(EventError("last_name.empty"))
            return
        }

        statefulReporter.reportScreenSuccess(UsernameRegistrationStep.usernameInput)

        liteRegRouter.resumeRouting(track.withName(firstName, lastName), registerLiteInteraction)
    }

    /**
     * Skip logs in with the track unchanged, so no name is added and usernameInput is not
     * reported.
     */
    fun skip(track: LiteTrack) {
        registerLiteInteraction.login(track)
    }
}
