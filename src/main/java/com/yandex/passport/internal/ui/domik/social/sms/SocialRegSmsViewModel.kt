/*
 * Handles the SMS-code screen of social registration. Code verification and resending live in
 * BaseSmsViewModel, which receives the verification request and the SMS use case. This class only
 * defines what happens once the phone is confirmed.
 */
package com.yandex.passport.internal.ui.domik.social.sms

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneConfirmationStatus
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.usecase.RequestSmsUseCase

internal class SocialRegSmsViewModel(
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val socialRegRouter: SocialRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<SocialRegistrationTrack>,
) : BaseSmsViewModel<SocialRegistrationTrack>(smsCodeVerificationRequest, requestSmsUseCase) {

    /**
     * Reports the confirmation, then opens the registration step with true, unlike the phone
     * screen's direct path, which passes false.
     */
    override fun onPhoneConfirmed(track: SocialRegistrationTrack) {
        statefulReporter.reportScreenSuccess(PhoneConfirmationStatus.phoneConfirmed)
        socialRegRouter.showRegistrationStep(track, true)
    }

}
