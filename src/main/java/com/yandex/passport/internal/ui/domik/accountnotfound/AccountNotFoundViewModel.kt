/*
 * Starts registration for the phone number from the account-not-found screen and routes the user
 * by the result. startRegistration runs StartRegistrationUseCase on the IO dispatcher inside
 * viewModelScope, so the work is cancelled when the view model is cleared. The use case reports
 * back through one shared callback object. Progress and errors go to the base view model, while
 * each success (phone confirmed, call requested, SMS sent) is recorded with the stateful reporter
 * and then opened by the registration navigator.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.AuthMethodStatus
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.StartRegistrationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AccountNotFoundViewModel(
    private val statefulReporter: DomikStatefulReporter,
    private val regRouter: RegistrationFragmentNavigator,
    private val startRegistrationUseCase: StartRegistrationUseCase
) : BaseDomikViewModel() {
    /**
     * Built once and reused for every request. Nothing here switches dispatchers, so these methods
     * run on whatever thread the use case calls them from.
     */
    private val startRegistrationCallback: StartRegistrationUseCase.StartRegistrationCallback =
        object : StartRegistrationUseCase.StartRegistrationCallback {
            override fun onPhoneConfirmed(regTrack: RegTrack) {
                // In each success branch the outcome is reported before the navigator opens the
                // next screen.
                statefulReporter.reportScreenSuccess(AuthMethodStatus.registrationPhoneConfirmed)
                regRouter.showUsernameInput(regTrack)
            }

            override fun onProgressChanged(progressValue: Boolean) {
                onProgress(progressValue)
            }

            override fun onFailure(eventError: EventError) {
                onError(eventError)
            }

            override fun onCallConfirmationRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
                statefulReporter.reportScreenSuccess(AuthMethodStatus.registrationCallRequested)
                regRouter.showCallConfirm(regTrack, result)
            }

            override fun onSmsCodeSent(regTrack: RegTrack, result: PhoneConfirmationResult) {
                statefulReporter.reportScreenSuccess(AuthMethodStatus.registrationSmsSent)
                regRouter.showSms(regTrack, result, false)
            }
        }

    fun startRegistration(regTrack: RegTrack, phoneNumber: String) {
        // Results are delivered through startRegistrationCallback
        viewModelScope.launch(Dispatchers.IO) {
            startRegistrationUseCase.execute(
                StartRegistrationUseCase.StartRegistrationParams(
                    regTrack.prepareForRegistration(),
                    phoneNumber,
                    startRegistrationCallback
                )
            )
        }
    }
}
