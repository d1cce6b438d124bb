/*
 * Shared base for SMS-code screens: it verifies a typed code through a registered verification
 * interaction and re-requests an SMS through a use case, and both paths hand a confirmed track to
 * the subclass's onPhoneConfirmed. Resend results are posted to a single-delivery event that the
 * fragment reads. The authBySmsFlag value is passed to both paths.
 */
package com.yandex.passport.internal.ui.domik.common

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.interaction.SmsCodeVerifyInteraction
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseSmsViewModel<T : BaseTrack> internal constructor(
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val requestSmsUseCase: RequestSmsUseCase<T>
) : BaseDomikViewModel(), BaseSmsFragment.SmsFragmentCallbacks<T> {

    /**
     * Subclasses may override this, and the value reaches both verification and resending.
     */
    protected open val authBySmsFlag = false

    private val smsCodeSendingResultEvent: SingleLiveEvent<PhoneConfirmationResult> =
        SingleLiveEvent()

    override fun getSmsCodeSendingResultEvent() = smsCodeSendingResultEvent

    /**
     * The interaction reports failures into the base model's errors and calls onPhoneConfirmed on
     * success.
     */
    private val verifySmsInteraction = registerInteraction(
        SmsCodeVerifyInteraction(smsCodeVerificationRequest, errors, ::onPhoneConfirmed)
    )

    protected abstract fun onPhoneConfirmed(track: T)

    override fun verifySms(track: T, code: String) {
        verifySmsInteraction.verify(track, code, authBySmsFlag)
    }

    override fun resendSms(authTrack: T) {
        // The launch runs on the main dispatcher and is cancelled along with viewModelScope.
        viewModelScope.launch(Dispatchers.Main) {
            // The lambdas pass on, in order, the send result (ignoring its first argument), a
            // confirmed track, an error and progress.
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    authTrack,
                    null,
                    authBySmsFlag,
                    { _, result -> smsCodeSendingResultEvent.postValue(result) },
                    { onPhoneConfirmed(it) },
                    { onError(it) },
                    { onProgress(it) }
                )
            )
        }
    }
}
