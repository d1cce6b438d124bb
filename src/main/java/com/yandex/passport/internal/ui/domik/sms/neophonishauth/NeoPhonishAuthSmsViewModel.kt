/*
 * Finishes neophonish sign-in once the SMS code is confirmed: the base view model verifies the
 * code, then onPhoneConfirmed signs in with the uid stored on the track. On success the result is
 * first reported to the stateful reporter and then passed to the router as a finished
 * registration. The interaction's second callback hands the track to resendSms.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.NeoPhonishAuthResult
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.UidAuthInteraction
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase

internal class NeoPhonishAuthSmsViewModel(
    domikLoginHelper: DomikLoginHelper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<RegTrack>,
) : BaseSmsViewModel<RegTrack>(
    smsCodeVerificationRequest,
    requestSmsUseCase
) {
    /**
     * Shares the inherited errors object, so sign-in failures are reported through the same errors
     * object the base view model was given.
     */
    private val authInteraction = registerInteraction(
        UidAuthInteraction(
            domikLoginHelper,
            errors,
            { regTrack, result ->
                statefulReporter.reportScreenSuccess(
                    NeoPhonishAuthResult.successNeoPhonishAuth
                )
                domikRouter.onRegistrationFinished(regTrack, result)
            },
            { resendSms(it) }
        )
    )

    override fun onPhoneConfirmed(track: RegTrack) {
        // The track must already carry a selectedUid, because a null here throws
        // NullPointerException before any sign-in starts.
        authInteraction.authenticateWithUid(track, track.selectedUid!!)
    }
}
