/*
 * Builds a secure return URL for an account from a given URL in the background, retrying on
 * failure. It reports either the URL or a mapped error through the constructor callbacks.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.PassportUrlBuilder
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class UrlRestoreInteraction(
    private val urlRestorer: PassportUrlBuilder,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (EventError) -> Unit,
) : BaseInteraction() {

    /**
     * Supplies the blocking sleep between failed attempts.
     */
    private val backoff = TimeProvider()

    fun restore(url: String, account: MasterAccount) {
        loading.postValue(true)
        addCancellable(createRestoreTask(url, account))
    }

    private fun createRestoreTask(url: String, account: MasterAccount): Cancelable {
        return Task2.runInBackground { restoreUrl(account, url) }
    }

    /**
     * Makes up to RETRIES_COUNT attempts and stops after the first success. Every failure is
     * logged and then sleeps retryDelay, including after the last attempt, so the worst case
     * takes 30 delays.
     */
    private fun restoreUrl(account: MasterAccount, url: String) {
        var e: Exception? = null
        var completed = false
        for (i in 0..<RETRIES_COUNT) {
            if (completed) break
            try {
                // The secure URL is built from the raw uid value, then wrapped into a return URL
                // for the full uid. A failure in either step counts as one failed attempt.
                val restored = urlRestorer.buildQrSecureUrl(
                    account.uid.value,
                    url
                )
                val resultUrl = personProfileHelper.buildReturnUrl(
                    account.uid,
                    restored.toString()
                )
                // onSuccess runs inside the try, so an Exception it throws is treated as a failed
                // attempt and the loop tries again.
                onSuccess(resultUrl)
                completed = true
            } catch (caught: Exception) {
                e = caught
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.ERROR, null, "exception caught during retrieve auth url", caught)
                }
                backoff.sleepQuietly(retryDelay)
            }
        }
        if (!completed) {
            // Only the last caught exception is mapped to an error; earlier ones are just logged.
            val error = e?.let { ErrorMapper().exceptionToErrorCode(it) }
                ?: EventError("network error")
            onError(error)
        }
        // Posted only after the callback has run, whichever outcome it was.
        loading.postValue(false)
    }

    companion object {
        private const val RETRIES_COUNT = 30
    }
}
