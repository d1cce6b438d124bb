/*
 * Requests an SMS for the phone step of social registration and turns the outcome into analytics
 * and navigation. requestSms runs RequestSmsUseCase on the IO dispatcher in the view model's
 * scope. When an SMS is sent, it reports the smsSent status and opens the SMS-code screen. When
 * the phone is confirmed without a code, it reports phoneConfirmed and goes straight to the
 * registration step. Errors and progress go to the base view model's handlers.
 */
package com.yandex.passport.internal.ui.domik.social.phone

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneRegistrationStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SocialRegPhoneNumberViewModel(
    private val socialRegRouter: SocialRegRouter,
    private val statefulReporter: DomikStatefulReporter,
    private val requestSmsUseCase: RequestSmsUseCase<SocialRegistrationTrack>
) : BaseDomikViewModel() {

    fun requestSms(track: SocialRegistrationTrack, country: String) {
        // Launched in viewModelScope, so clearing the view model cancels a request still in
        // flight.
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    track = track,
                    country = country,
                    onSmsRequested = { requestTrack, result ->
                        statefulReporter.reportScreenSuccess(PhoneRegistrationStatus.smsSent)
                        socialRegRouter.showSmsConfirmation(requestTrack, result)
                    },
                    onPhoneConfirmed = { requestTrack ->
                        statefulReporter.reportScreenSuccess(PhoneRegistrationStatus.phoneConfirmed)
                        socialRegRouter.showRegistrationStep(requestTrack, false)
                    },
                    onError = { eventError -> onError(eventError) },
                    onProgress = { onProgress(it) },
                )
            )
        }
    }
}
