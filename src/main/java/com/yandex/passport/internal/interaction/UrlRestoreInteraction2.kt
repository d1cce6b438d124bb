/*
 * Builds a return URL for an account from a code-request URL and delivers it to onSuccess,
 * retrying when an exception occurs. restore sets loading true and registers the background task.
 * The task makes up to 30 attempts, pauses retryDelay (1000 ms) after each failure, and stops at
 * the first success. If every attempt fails, the last exception is mapped to an error, and loading
 * is cleared before onError runs.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.PassportUrlBuilder
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2
import app.log.Logger2

internal class UrlRestoreInteraction2(
    private val urlRestorer: PassportUrlBuilder,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (EventError) -> Unit
) : BaseInteraction() {

    /**
     * Used here only to pause between attempts through sleepQuietly.
     */
    private val eventReporter = TimeProvider()

    private fun createRestoreTask(uid: Uid, uri: Uri): Cancelable = Task2.runInBackground {
        var counter = 0
        var ex: Exception? = null
        var success = false
        // In the worst case there are 30 failed attempts, each followed by a 1000 ms pause, so
        // about 30 seconds pass before onError.
        while (counter < 30 && !success) {
            try {
                val passportUrl = urlRestorer.buildGetCodeUrl(uid.value, uri.toString())
                val returnUrl = personProfileHelper.buildReturnUrl(uid, passportUrl.toString())
                loading.postValue(false)
                onSuccess(returnUrl)
                success = true
            } catch (e: Exception) {
                ex = e
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, null, "exception caught during show code auth interaction", e)
                }
                counter += 1
                eventReporter.sleepQuietly(retryDelay)
            }
        }

        if (!success) {
            val error = ex?.let { ErrorMapper().exceptionToErrorCode(it) }
                    ?: EventError("network error")
            // On failure, loading is cleared after every attempt has failed.
            loading.postValue(false)
            onError(error)
        }
    }

    fun restore(uid: Uid, uri: Uri) {
        loading.postValue(true)
        addCancellable(createRestoreTask(uid, uri))
    }

}
