/*
 * Runs a login by track id on a background task and hands the result or a mapped error to the
 * constructor callbacks, toggling loading around the work.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.legacy.async.Task2

internal class AuthTrackInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val errors: ErrorMapper,
    private val onSuccess: (AuthTrack, DomikResult) -> Unit,
    private val onFailure: (EventError) -> Unit,
) : BaseInteraction() {

    fun login(track: AuthTrack) {
        loading.postValue(true)
        addCancellable(
            Task2.runInBackground { performLogin(track) }
        )
    }

    private fun performLogin(track: AuthTrack) {
        try {
            // A null trackId throws here and lands in the catch, so it surfaces through onFailure
            // instead of escaping the task.
            val result = domikLoginHelper.loginByTrackIdWithCredentials(track.environment, track.trackId!!)
            // If onSuccess itself throws, the catch posts false again and onFailure is called as
            // well.
            loading.postValue(false)
            onSuccess(track, result)
        } catch (throwable: Throwable) {
            loading.postValue(false)
            onFailure(errors.exceptionToErrorCode(throwable))
        }
    }
}
