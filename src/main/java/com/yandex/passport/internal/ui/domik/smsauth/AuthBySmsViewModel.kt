package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.SmsAuthStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthTrackInteraction
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.usecase.RequestSmsUseCase

/**
 * Sign-in by an SMS code: once the code confirms the phone, the track signs in and the router
 * takes the result.
 */
internal class AuthBySmsViewModel(
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<AuthTrack>,
) : BaseSmsViewModel<AuthTrack>(smsCodeVerificationRequest, requestSmsUseCase) {

    override val authBySmsFlag = true

    private val authInteraction = registerInteraction(
        AuthTrackInteraction(
            domikLoginHelper,
            errors,
            { track, result ->
                statefulReporter.reportScreenSuccess(SmsAuthStatus.authSuccessBySms)
                domikRouter.onAuthSuccess(track, result, true)
            },
            { errorCodeEvent.postValue(it) }
        )
    )

    override fun onPhoneConfirmed(track: AuthTrack) {
        statefulReporter.reportScreenSuccess(SmsAuthStatus.phoneIsConfirmed)
        authInteraction.login(track)
    }
}
