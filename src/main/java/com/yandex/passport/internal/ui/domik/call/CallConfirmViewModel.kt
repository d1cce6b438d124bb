/*
 * Drives a registration confirmation screen by verifying the entered code, then either finishing
 * with phonish authentication or moving to username input. The code is checked by
 * SmsCodeVerifyInteraction, whose success path runs processSuccessSms and may then call
 * PhonishAuthInteraction. Both interactions report failures into the same inherited errors holder.
 * useSmsForConfirm is a separate path: it restarts registration with SMS as the confirm method,
 * and startRegistrationUseCase reports the outcome back through startRegistrationCallback.
 */
package com.yandex.passport.internal.ui.domik.call

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.UsernameStatus
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.PhonishAuthInteraction
import com.yandex.passport.internal.interaction.SmsCodeVerifyInteraction
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.StartRegistrationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CallConfirmViewModel(
    domikLoginHelper: DomikLoginHelper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    domikRouter: DomikRouter,
    private val regRouter: RegistrationFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase
) : BaseDomikViewModel() {

    /** Emits the result when starting the registration asks for a phone confirmation */
    val confirmationRequestedResultEvent = SingleLiveEvent<PhoneConfirmationResult>()

    /**
     * Runs only after a code has been verified. On success it reports the phonish outcome and
     * hands the track and the DomikResult to the domik router, so registration ends here without a
     * username step.
     */
    private val registerPhonishInteraction = registerInteraction(
        PhonishAuthInteraction(
            domikLoginHelper,
            errors
        ) { regTrack: RegTrack, domikResult: DomikResult ->
            statefulReporter.reportScreenSuccess(UsernameStatus.successPhonishAuth)
            domikRouter.onRegistrationResultReady(regTrack, domikResult)
        }
    )

    /**
     * Every successful verification continues in processSuccessSms with the track returned by the
     * request.
     */
    private val verifySmsInteraction = registerInteraction(
        SmsCodeVerifyInteraction(
            smsCodeVerificationRequest,
            errors,
            ::processSuccessSms
        )
    )

    /**
     * Turns each outcome of startRegistrationUseCase into navigation, progress or error state. Its
     * methods can be called from the IO coroutine started in useSmsForConfirm.
     */
    private val startRegistrationCallback = object : StartRegistrationUseCase.StartRegistrationCallback {

        override fun onPhoneConfirmed(regTrack: RegTrack) {
            statefulReporter.reportScreenSuccess(UsernameStatus.username)
            regRouter.showUsernameInput(regTrack)
        }

        override fun onSmsCodeSent(regTrack: RegTrack, smsCodeSendingResult: PhoneConfirmationResult) {
            statefulReporter.reportScreenSuccess(UsernameStatus.smsSent)
            regRouter.showSms(regTrack, smsCodeSendingResult, true)
        }

        override fun onProgressChanged(isProgress: Boolean) = onProgress(isProgress)

        override fun onFailure(error: EventError) = onError(error)

        // Navigation is not done here. The result is posted as a one-shot event for the observing
        // screen. postValue is used because this can arrive off the main thread.
        override fun onCallConfirmationRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
            confirmationRequestedResultEvent.postValue(result)
        }
    }

    /**
     * Chooses the next step after a verified code. For example, a track with isPhoneRegistration
     * false whose filter contains PHONISH still goes to phonish authentication. Only tracks that
     * match neither condition reach the username input.
     */
    private fun processSuccessSms(regTrack: RegTrack) {
        val registrationFilter = regTrack.properties.filter
        if (regTrack.isPhoneRegistration ||
            registrationFilter.contains(AccountType.PHONISH)
        ) {
            registerPhonishInteraction.authenticatePhonish(regTrack)
        } else {
            statefulReporter.reportScreenSuccess(UsernameStatus.username)
            regRouter.showUsernameInput(regTrack, false)
        }
    }

    /**
     * Runs on Dispatchers.IO and returns at once. The result arrives later through
     * startRegistrationCallback, which may report progress, an error, a sent SMS or a confirmed
     * phone.
     */
    fun useSmsForConfirm(regTrack: RegTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the confirm method changes; the rest of the track, its phone number included,
            // is kept.
            val phoneConfirmMethod = regTrack.withConfirmMethod(ConfirmMethod.BY_SMS)
            val param = StartRegistrationUseCase.StartRegistrationParams(
                phoneConfirmMethod, phoneConfirmMethod.requirePhoneNumber(),
                startRegistrationCallback
            )
            startRegistrationUseCase.execute(param)
        }
    }

    /**
     * Verification is asynchronous. Success is handled in processSuccessSms, and failure goes to
     * the shared errors holder.
     */
    fun verifyCode(regTrack: RegTrack, code: String) {
        verifySmsInteraction.verify(regTrack, code)
    }
}
