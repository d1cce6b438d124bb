/*
 * Finishes a phone-only ("phonish") sign-in by registering the account from the track id and phone
 * number on a cancellable task. Success goes to onSuccessPhonishAuth; failure is mapped and posted
 * on errorEvent.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.ErrorMapper as CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.async.Task2

internal class PhonishAuthInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessPhonishAuth: (RegTrack, DomikResult) -> Unit
) : BaseInteraction() {

    fun authenticatePhonish(regTrack: RegTrack) {
        loading.postValue(true)
        val task = Task2.runInBackground { authenticateWithTrack(this, regTrack) }
        addCancellable(task)
    }

    companion object {
        private fun authenticateWithTrack(authInteract: PhonishAuthInteraction, regTrack: RegTrack) {
            try {
                // A null trackId throws IllegalStateException inside the try, so it is reported
                // like any other failure.
                val result = authInteract.domikLoginHelper.registerByPhone(regTrack.environment, checkNotNull(regTrack.trackId), regTrack.requirePhoneNumber())

                authInteract.onSuccessPhonishAuth(regTrack, result)
            } catch (t: Throwable) {
                authInteract.errorEvent.postValue(authInteract.errors.exceptionToErrorCode(t))
                authInteract.loading.postValue(false)
            }
        }
    }
}
