/*
 * Starts registration from the phone number screen in one of two ways. Lite registration reports
 * and navigates at once. Full registration runs StartRegistrationUseCase on the IO dispatcher and
 * gets its outcome through one callback object. Each successful outcome first reports a
 * LiteRegistrationSource step and then opens the matching screen. Progress and failures go to the
 * base view model.
 */
package com.yandex.passport.internal.ui.domik.phone_number

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.LiteRegistrationSource
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.StartRegistrationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PhoneNumberViewModel(
    private val regRouter: RegistrationFragmentNavigator,
    private val statefullReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase
) : BaseDomikViewModel() {
    fun startLiteRegistrationFragment(regTrack: RegTrack) {
        statefullReporter.reportScreenSuccess(LiteRegistrationSource.liteReg)
        regRouter.showLiteRegistration(regTrack)
    }

    fun startRegistration(regTrack: RegTrack, phone: String) {
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        // The use case runs off the main thread on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            startRegistrationUseCase.execute(
                StartRegistrationUseCase.StartRegistrationParams(
                    regTrack = regTrack,
                    phoneNumber = phone,
                    callbacks = startRegistrationCallback
                )
            )
        }
    }

    /**
     * One callback instance, created with the view model, is shared by every startRegistration
     * call. Which method fires selects the next screen: phone already confirmed leads to username
     * input, a call request leads to call confirmation, and a sent SMS leads to code entry.
     */
    private val startRegistrationCallback = object : StartRegistrationUseCase.StartRegistrationCallback {
        override fun onPhoneConfirmed(regTrack: RegTrack) {
            statefullReporter.reportScreenSuccess(LiteRegistrationSource.phoneConfirmed)
            regRouter.showUsernameInput(regTrack, true)
        }

        override fun onCallConfirmationRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
            statefullReporter.reportScreenSuccess(LiteRegistrationSource.callRequested)
            regRouter.showCallConfirm(regTrack, result)
        }

        override fun onSmsCodeSent(regTrack: RegTrack, result: PhoneConfirmationResult) {
            statefullReporter.reportScreenSuccess(LiteRegistrationSource.smsSent)
            regRouter.showSms(regTrack, result, true)
        }

        // Forwarded so the base class's shared loading state tracks the use case's progress.
        override fun onProgressChanged(isLoading: Boolean) {
            onProgress(isLoading)
        }

        // Failures are not reported as a screen success; they go only to the base error handling.
        override fun onFailure(error: EventError) {
            onError(error)
        }
    }
}
