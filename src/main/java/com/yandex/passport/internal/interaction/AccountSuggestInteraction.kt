/*
 * Fetches account suggestions for a registration track in two background steps: a
 * login-suggestions request, then an account-suggestions call on the environment's client with the
 * track extended by the returned logins. suggest starts the work, and the result reaches the
 * caller through onSuggestRequested. Progress and failures go out through the inherited loading
 * and errorEvent values. Loading is set true before the task starts and back to false on each path
 * through the shown catch blocks.
 */
package com.yandex.passport.internal.interaction

import androidx.annotation.WorkerThread
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.async.Task2

internal class AccountSuggestInteraction(
    private val clientChooser: EnvironmentClients,
    private val loginSuggestionsRequest: LoginSuggestionsRequest,
    private val errors: ErrorMapper,
    private val onSuggestRequested: (RegTrack, AccountSuggestResult) -> Unit
) : BaseInteraction() {

    @WorkerThread
    private fun requestSuggest(track: RegTrack) {
        try {
            val client = clientChooser.getClient(track.environment)
            // checkNotNull throws IllegalStateException when trackId, lastName or firstName is
            // null, and the catch below turns that into an error code the same way as a network
            // failure.
            val accountSuggestions =
                client.getAccountSuggestions(checkNotNull(track.trackId), checkNotNull(track.lastName), checkNotNull(track.firstName))
            onSuggestRequested(track, accountSuggestions)
            loading.postValue(false)
        } catch (e: Throwable) {
            loading.postValue(false)
            errorEvent.postValue(errors.exceptionToErrorCode(e))
        }
    }

    private fun startSuggest(track: RegTrack) {
        loading.postValue(true)
        addCancellable(Task2.runInBackground {
            try {
                val result = JavaUseCaseExecutor.execute(
                    loginSuggestionsRequest,
                    LoginSuggestionsRequest.Params(
                        track.environment,
                        track.trackId,
                        track.country,
                        track.phoneNumber,
                        track.lastName,
                        track.firstName
                    )
                )
                // Failures inside requestSuggest are handled there, so this catch covers the
                // login-suggestions request and building the extended track.
                requestSuggest(track.withSuggestedLogins(result.suggestedLogins))
            } catch (e: Throwable) {
                loading.postValue(false)
                errorEvent.postValue(errors.exceptionToErrorCode(e))
            }
        })
    }

    fun suggest(regTrack: RegTrack) = startSuggest(regTrack)
}
