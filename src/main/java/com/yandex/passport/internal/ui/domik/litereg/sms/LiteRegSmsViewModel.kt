/*
 * Handles the lite registration SMS step once the base class has confirmed the phone. A confirmed
 * phone is reported to analytics and handed to the router together with the registration
 * interaction. Normal routing and the skip path both end in the same LoginInteraction. Its success
 * callback reports regSuccess and finishes registration. Its failure callback posts an error code
 * for the fragment.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneRegistrationStep
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.usecase.RequestSmsUseCase

internal class LiteRegSmsViewModel(
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<LiteTrack>
) : BaseSmsViewModel<LiteTrack>(smsCodeVerificationRequest, requestSmsUseCase) {

    /**
     * Failures are not thrown onward. They are mapped through errors.exceptionToErrorCode and
     * posted to errorCodeEvent.
     */
    private val registerLiteInteraction: LoginInteraction = registerInteraction(LoginInteraction(
        domikLoginHelper, { track, domikResult ->
            statefulReporter.reportScreenSuccess(PhoneRegistrationStep.regSuccess)
            liteRegRouter.finishRegistration(track, domikResult)
        }, { _, e -> errorCodeEvent.postValue(errors.exceptionToErrorCode(e)) }))

    override fun onPhoneConfirmed(track: LiteTrack) {
        statefulReporter.reportScreenSuccess(PhoneRegistrationStep.phoneConfirmed)

        liteRegRouter.startRouting(track, registerLiteInteraction)
    }

    /**
     * Skip bypasses the router and starts login directly with the track unchanged, so
     * phoneConfirmed is not reported on this path.
     */
    fun skip(track: LiteTrack) {
        registerLiteInteraction.login(track)
    }
}
