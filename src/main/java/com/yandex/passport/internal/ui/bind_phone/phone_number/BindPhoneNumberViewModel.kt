/*
 * Starts binding a phone number to the account. It shows progress, then calls the helper inside
 * the view model's coroutine scope. On success it reports that the SMS was sent and routes to the
 * SMS confirmation screen. On failure it posts an error code. The progress flag is cleared on both
 * paths.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number

import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.ReloginSmsStatus
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import kotlinx.coroutines.launch

class BindPhoneNumberViewModel internal constructor(
    private val bindPhoneHelper: BindPhoneHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    fun startBinding(bindPhoneTrack: BindPhoneTrack, phoneNumber: String) {
        // This flag is set directly, while the reset at the end of the coroutine is posted.
        showProgressData.value = true
        viewModelScope.launch {
            try {
                val trackAndResult = bindPhoneHelper.startBinding(bindPhoneTrack, phoneNumber)
                // Reached only if startBinding returns, so failures are never reported as sent.
                statefulReporter.reportScreenSuccess(ReloginSmsStatus.smsSent)
                // The helper returns a pair, and both of its components are passed to the router
                // in order.
                domikRouter.showBindPhoneSmsConfirmation(trackAndResult.first, trackAndResult.second)
            } catch (e: Exception) {
                // Only Exception subclasses are caught here, whereas the SMS screen catches every
                // Throwable.
                errorCodeEvent.postValue(errors.exceptionToErrorCode(e))
            }
            // This runs after either the success path or a caught exception, so progress is hidden
            // in both cases.
            showProgressData.postValue(false)
        }
    }
}
