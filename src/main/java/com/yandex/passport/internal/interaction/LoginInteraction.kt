/*
 * Signs a user in from a lite track by registering with the track's password and names. It sets
 * loading, runs the helper call in a task that clear() can cancel, then sends either the
 * DomikResult or the exception back together with the same track.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.async.Task2

internal class LoginInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, Exception) -> Unit
) : BaseInteraction() {

    fun login(litetrack: LiteTrack) {
        loading.postValue(true)
        val task = Task2.runInBackground { loginWithTrack(this, litetrack) }
        addCancellable(task)
    }

    companion object {
        private fun loginWithTrack(loginInteraction: LoginInteraction, track: LiteTrack) {
            try {
                // checkNotNull throws IllegalStateException when trackId is null. That is an
                // Exception, so it ends up in onError like a network failure would.
                val result = loginInteraction.domikLoginHelper.registerWithPassword(track.environment,
                    checkNotNull(track.trackId),
                    track.password,
                    track.firstName,
                    track.lastName,
                    // A lite track does not say whether the sign-in came through the auth SDK.
                    false,
                    track.unsubscribeMailing,)

                loginInteraction.onSuccess(track, result)
            } catch (e: Exception) {
                loginInteraction.onError(track, e)
            }

            // Runs after either branch, so loading ends false whether login succeeded or failed.
            loginInteraction.loading.postValue(false)
        }
    }
}
