/*
 * Backs the SMS step of phone binding as the callbacks the SMS fragment invokes. It can resend a
 * code or verify one the user entered. Each call posts a progress flag and runs the helper on the
 * IO dispatcher. On failure it logs when logging is enabled and posts an error code. Resend
 * results go to an event that the fragment reads through getSmsCodeSendingResultEvent. A
 * successful verification reports the bind and passes the track to the router.
 */
package com.yandex.passport.internal.ui.bind_phone.sms

import androidx.lifecycle.viewModelScope
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.internal.analytics.BindStatus
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BindPhoneSmsViewModel(
    private val bindPhoneHelper: BindPhoneHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel(), BaseSmsFragment.SmsFragmentCallbacks<BindPhoneTrack> {

    /**
     * This holds the result of each resend, and the getter at the end exposes it.
     */
    private val smsCodeSendingResultEvent: SingleLiveEvent<PhoneConfirmationResult> = SingleLiveEvent()

    override fun resendSms(track: BindPhoneTrack?) {
        showProgressData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null track throws inside the try, so it becomes a posted error code rather
                // than a crash.
                val result = bindPhoneHelper.resendSms(track!!)
                smsCodeSendingResultEvent.postValue(result)
            } catch (t: Throwable) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, "Resend sms error:", "", t)
                }
                errorCodeEvent.postValue(errors.exceptionToErrorCode(t))
            }
            showProgressData.postValue(false)
        }
    }

    override fun verifySms(track: BindPhoneTrack?, code: String) {
        showProgressData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The return value is ignored, and success means only that no exception was
                // thrown.
                bindPhoneHelper.confirmPhoneCode(track!!, code)
                statefulReporter.reportScreenSuccess(BindStatus.successBind)
                // After the non-null assertion above, track is smart-cast to non-null here.
                domikRouter.onBindPhoneSuccess(track)
            } catch (t: Throwable) {
                errorCodeEvent.postValue(errors.exceptionToErrorCode(t))
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, "Verify sms error:", "", t)
                }
            }
            // The coroutine runs on IO, so the reset is posted rather than set directly.
            showProgressData.postValue(false)
        }
    }

    /**
     * Returns the same event instance on every call.
     */
    override fun getSmsCodeSendingResultEvent() = smsCodeSendingResultEvent
}
