/*
 * Runs the phone step of lite registration. requestSms starts RequestSmsUseCase on the main
 * dispatcher, and the use case's result decides where the flow goes next. A sent SMS opens the SMS
 * screen. An already confirmed phone continues routing through registerLiteInteraction. Errors and
 * progress changes go to the base view model. skip calls the same interaction directly, so a
 * successful result reports regSuccess and then finishes registration.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PhoneSmsRegistrationStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LiteRegPhoneNumberViewModel(
    domikLoginHelper: DomikLoginHelper,

    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter,

    private val requestSmsUseCase: RequestSmsUseCase<LiteTrack>
) : BaseDomikViewModel() {
    /**
     * The confirmed-phone path and skip share this interaction, so a failure in either one becomes
     * an error code posted to errorCodeEvent.
     */
    val registerLiteInteraction = registerInteraction(
        LoginInteraction(
            domikLoginHelper,
            { track: LiteTrack, result: DomikResult ->
                statefulReporter.reportScreenSuccess(PhoneSmsRegistrationStatus.regSuccess)
                liteRegRouter.finishRegistration(track, result)
            },
            { _: LiteTrack, exception: Exception ->
                errorCodeEvent.postValue(errors.exceptionToErrorCode(exception))
            }
        )
    )

    fun requestSms(track: LiteTrack, captchaAnswer: String?) {
        // Because the coroutine is in viewModelScope, it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.Main) {
            val params = RequestSmsUseCase.Params(
                track, captchaAnswer,
                onSmsRequested = { _track, smsResult ->
                    statefulReporter.reportScreenSuccess(PhoneSmsRegistrationStatus.smsSent)
                    liteRegRouter.showSmsFragment(_track, smsResult)
                },
                onPhoneConfirmed = { _track ->
                    statefulReporter.reportScreenSuccess(PhoneSmsRegistrationStatus.phoneConfirmed)
                    liteRegRouter.startRouting(_track, registerLiteInteraction)
                },
                onError = { event -> onError(event) },
                onProgress = { inProgress -> onProgress(inProgress) }
            )
            requestSmsUseCase.execute(params)
        }
    }

    fun skip(track: LiteTrack) {
        // Skipping never requests or checks an SMS; the track goes straight to the login
        // interaction.
        registerLiteInteraction.login(track)
    }
}
