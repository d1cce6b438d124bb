/*
 * Checks an SMS code with the backend for a track and calls onSmsCorrect when the request
 * completes without an exception. verify runs the request in a background task. Loading is set
 * true before the request and false on both outcomes. Any failure, including a null track id
 * hitting the !!, goes through handleError.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2
import app.log.Logger2

internal class SmsCodeVerifyInteraction<T : BaseTrack>(
    private val smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val errors: ErrorMapper,
    private val onSmsCorrect: (T) -> Unit
) : BaseInteraction() {

    private fun handleError(e: Throwable) {
        loading.postValue(false)
        errorEvent.postValue(errors.exceptionToErrorCode(e))
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.ERROR, null, "Verify sms error:", e)
        }
    }

    fun verify(track: T, code: String, authBySms: Boolean = false) {
        loading.postValue(true)
        addCancellable(Task2.runInBackground {
            try {
                JavaUseCaseExecutor.execute(
                    smsCodeVerificationRequest,
                    SmsCodeVerificationRequest.Params(
                        track.environment,
                        track.trackId!!,
                        code,
                        authBySms
                    )
                )
                // Loading is cleared before the callback, and because onSmsCorrect runs inside the
                // try, an exception it throws is also reported through handleError.
                loading.postValue(false)
                onSmsCorrect(track)
            } catch (e: Throwable) {
                handleError(e)
            }
        })
    }
}
