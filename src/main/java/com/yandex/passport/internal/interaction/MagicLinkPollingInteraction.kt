/*
 * Polls the magic-link status for a lite track until the backend reports it ready, the session
 * deadline passes, or the task is cancelled. Once ready, it either asks for registration with the
 * server's necessity data or completes login and delivers the result. start() launches the loop
 * and keeps its handle in pollCanceller, which isFinished() and cancel() both use. Callers set
 * loading through showLoading() because start() does not. The loop posts loading = false when it
 * ends, whatever the outcome.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest
import com.yandex.passport.internal.network.response.LiteDataNecessity
import com.yandex.passport.internal.network.response.LiteDataStatusResponse
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2
import app.log.Logger2
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class MagicLinkPollingInteraction(
    private val magicLinkStatusRequest: MagicLinkStatusRequest,
    private val domikLoginHelper: DomikLoginHelper,
    private val clock: TimeProvider,
    private val errors: DomikErrors,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, EventError) -> Unit,
    private val onRegistrationRequired: (LiteTrack) -> Unit,
) : BaseInteraction() {
    /**
     * Null until start() runs; isFinished() treats null as finished.
     */
    private var pollCanceller: Cancelable? = null

    companion object {
        private val defaultPollInterval = TimeUnit.SECONDS.toMillis(1)

        private fun pollStatus(currentTrack: LiteTrack, magicLinkPollingInteraction: MagicLinkPollingInteraction) {
            val environment = currentTrack.environment

            // The track's interval is in seconds. For example, 5 becomes 5000 ms, while 0 or a
            // negative value falls back to the 1000 ms default.
            val pollInterval = if (currentTrack.pollInterval > 0) TimeUnit.SECONDS.toMillis(currentTrack.pollInterval.toLong()) else defaultPollInterval
            val now = magicLinkPollingInteraction.clock.elapsedRealtime()
            // Absolute deadline in clock time; 0 means the session never expires
            val expiresIn = if (currentTrack.expiresIn > 0) now + TimeUnit.SECONDS.toMillis(currentTrack.expiresIn.toLong()) else 0L

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "pollInterval=$pollInterval now=$now expiresIn=$expiresIn")
            }

            // This placeholder gives the loop condition a value if the very first request throws
            // an IOException and control jumps straight to the condition.
            var liteDataStatusResponse = LiteDataStatusResponse(false, LiteDataNecessity.EMPTY)
            var catchedIoException = false
            do {
                try {
                    // The sleep comes before the request, so even the first status check waits one
                    // full interval.
                    magicLinkPollingInteraction.clock.sleepQuietly(pollInterval)

                    liteDataStatusResponse = JavaUseCaseExecutor.execute(
                        magicLinkPollingInteraction.magicLinkStatusRequest,
                        MagicLinkStatusRequest.Params(
                            environment,
                            checkNotNull(currentTrack.trackId)
                        )
                    )

                    val now2 =
                        magicLinkPollingInteraction.clock.elapsedRealtime()
                    if (Logger2.isEnabled()) {
                        Logger2.log(
                            LogLevel2.DEBUG,
                            null,
                            "now2=$now2 (expiresIn-now2)=${expiresIn - now2}"
                        )
                    }
                    // The deadline is checked only after a response arrives, so a request that
                    // ends past the deadline still reports magic_link.expired.
                    if (expiresIn != 0L && now2 > expiresIn) {
                        if (Logger2.isEnabled()) {
                            Logger2.log(LogLevel2.DEBUG, null, "session expired")
                        }
                        magicLinkPollingInteraction.onError(
                            currentTrack,
                            EventError("magic_link.expired")
                        )
                        break
                    }
                } catch (t: Throwable) {
                    // Only the first failure reaches onError. Once an IOException has been seen,
                    // later failures of any kind are not reported again.
                    if (!catchedIoException) {
                        magicLinkPollingInteraction.reportError(currentTrack, t)
                    }
                    // An IOException is treated as transient: `continue` in a do-while goes to the
                    // condition and polls again. Any other throwable, including a null trackId,
                    // stops the loop.
                    if (t is IOException) {
                        catchedIoException = true
                        continue
                    }
                    break
                }
            } while (!liteDataStatusResponse.isReady() && !magicLinkPollingInteraction.isFinished())

            // A cancellation during the last request skips both registration and login.
            if (liteDataStatusResponse.isReady() && !magicLinkPollingInteraction.isFinished()) {
                try {
                    if (currentTrack.isRegistration) {
                        // Уведомить о том, что надо зарегистрировать аккаунт
                        val reuseNecessityTrack =
                            currentTrack.withLiteDataNecessity(liteDataStatusResponse.getNecessity())
                        magicLinkPollingInteraction.onRegistrationRequired(reuseNecessityTrack)
                    } else {
                        // Выполнить вход
                        val domikResult =
                            magicLinkPollingInteraction.domikLoginHelper.loginByTrackId(
                                currentTrack.environment,
                                checkNotNull(currentTrack.trackId)
                            )
                        // The login call can take a while, so cancellation is checked again before
                        // any result is delivered.
                        if (!magicLinkPollingInteraction.isFinished()) {
                            magicLinkPollingInteraction.onSuccess(currentTrack, domikResult)
                        }
                    }
                } catch (t: Throwable) {
                    magicLinkPollingInteraction.reportError(currentTrack, t)
                }
            }

            magicLinkPollingInteraction.loading.postValue(false)
        }
    }

    /**
     * True when no poll has started or its task was cancelled, by cancel() or by clear().
     */
    private fun isFinished(): Boolean {
        return pollCanceller?.isCancelled() ?: true
    }

    private fun reportError(currentTrack: LiteTrack, t: Throwable) {
        onError.invoke(
            currentTrack,
            errors.exceptionToErrorCode(t)
        )
    }

    fun showLoading() {
        loading.postValue(true)
    }

    /**
     * Each call starts a new loop and replaces the stored handle, so cancel() and isFinished()
     * refer to the newest loop only.
     */
    fun start(currentTrack: LiteTrack) {
        val task = Task2.runInBackground { pollStatus(currentTrack, this) }
        pollCanceller = addCancellable(task)
    }

    fun cancel() {
        pollCanceller?.cancel()
    }
}
