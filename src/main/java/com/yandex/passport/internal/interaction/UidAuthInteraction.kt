/*
 * Completes registration by attaching the chosen uid and the track's names, tagged as coming from
 * account selection. It runs on a task that clear() can cancel. Success goes to onSuccessAuth. A
 * server failure whose message is exactly "phone.not_confirmed" is sent to
 * onPhoneConfirmationRequired, and every other failure is mapped onto errorEvent.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.ui.ErrorMapper as CommonErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.async.Task2

internal class UidAuthInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: CommonErrors,
    private val onSuccessAuth: (RegTrack, DomikResult) -> Unit,
    private val onPhoneConfirmationRequired: (RegTrack) -> Unit
) : BaseInteraction() {

    fun authenticateWithUid(regTrack: RegTrack, selectedUid: String) {
        loading.postValue(true)
        val task = Task2.runInBackground { authenticateWithUidTrack(this, regTrack, selectedUid) }
        addCancellable(task)
    }

    companion object {
        private fun authenticateWithUidTrack(authInteract: UidAuthInteraction, regTrack: RegTrack, selectedUid: String) {
            try {
                // A null trackId, firstName or lastName throws IllegalStateException. The later
                // generic Exception catch handles it, not the FailedResponseException branch.
                val result = authInteract.domikLoginHelper.completeRegistrationWithName(
                    regTrack.environment,
                    checkNotNull(regTrack.trackId),
                    checkNotNull(regTrack.firstName),
                    checkNotNull(regTrack.lastName),
                    selectedUid,
                    AnalyticsFromValue.forAccountSelection(),
                )

                authInteract.onSuccessAuth(regTrack, result)
            } catch (e: FailedResponseException) {
                // This compares the exception message by exact string. The track passed on is a
                // copy with selectedUid recorded, so the phone-confirmation step can resume with
                // the same account.
                if ("phone.not_confirmed" == e.message) {
                    authInteract.onPhoneConfirmationRequired(regTrack.withSelectedUid(selectedUid))
                } else {
                    authInteract.errorEvent.postValue(authInteract.errors.exceptionToErrorCode(e))
                }
            } catch (e: Exception) {
                authInteract.errorEvent.postValue(authInteract.errors.exceptionToErrorCode(e))
            } finally {
                // The finally block clears loading after any outcome, including the
                // phone-confirmation callback.
                authInteract.loading.postValue(false)
            }
        }
    }
}
