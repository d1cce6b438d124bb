/*
 * Registers an account without a password from a registration track. The track supplies its id,
 * first and last name, and mailing choice, and the analytics source is tagged as registration. The
 * helper call runs on a cancellable task; the result goes to onSuccessReg and failures are posted
 * on errorEvent.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.ErrorMapper as CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.async.Task2

internal class RegistrationInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessReg: (RegTrack, DomikResult) -> Unit
) : BaseInteraction() {

    fun register(regTrack: RegTrack) {
        loading.postValue(true)
        val task = Task2.runInBackground { registerWithTrack(this, regTrack) }
        addCancellable(task)
    }

    companion object {
        private fun registerWithTrack(regInteraction: RegistrationInteraction, regTrack: RegTrack) {
            try {
                // A missing trackId, firstName or lastName fails fast with IllegalStateException,
                // before any network request, and is mapped like a server error.
                val result = regInteraction.domikLoginHelper.registerWithoutPassword(
                    regTrack.environment,
                    checkNotNull(regTrack.trackId),
                    checkNotNull(regTrack.firstName),
                    checkNotNull(regTrack.lastName),
                    AnalyticsFromValue.forRegistration(),
                    regTrack.unsubscribeMailing,
                )

                regInteraction.onSuccessReg(regTrack, result)
            } catch (e: Exception) {
                // Failures are posted on errorEvent rather than passed to a callback, so observers
                // of the base class's LiveData receive them.
                regInteraction.errorEvent.postValue(regInteraction.errors.exceptionToErrorCode(e))
            } finally {
                // In a finally block, so loading becomes false on both paths. On success this
                // happens after onSuccessReg has returned.
                regInteraction.loading.postValue(false)
            }
        }
    }
}
