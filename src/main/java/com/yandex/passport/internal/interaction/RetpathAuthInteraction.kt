/*
 * Sends a magic link for a lite-login track and reports whether the user is already authorized.
 * start runs the work in a background task. It builds a retpath from the environment's client id
 * and the device id, then sends the link with the track id. On success it passes the possibly
 * updated track to onSuccess, and on failure it passes the original track and the exception to
 * onError. Loading is true while the task runs and is cleared after either callback returns.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2
import app.log.Logger2

internal class RetpathAuthInteraction(
    private val clientChooser: EnvironmentClients,
    private val contextUtils: UiLanguageProvider,
    private val analyticsHelper: AnalyticsHelper,
    private val properties: PassportProperties,
    private val onSuccess: (LiteTrack, Boolean) -> Unit,
    private val onError: (LiteTrack, Throwable) -> Unit
) : BaseInteraction() {

    fun start(currentTrack: LiteTrack) {
        loading.postValue(true)
        addCancellable(Task2.runInBackground {
            try {
                val environment = currentTrack.environment
                val deviceId = analyticsHelper.getDeviceIdString() ?: ""
                // The !! throws when the environment has no client credentials, and the catch
                // below routes that to onError.
                val clientId = properties.getClientCredentials(environment)!!.clientId
                val retpath = clientChooser.getConfig(environment).buildRetpath(clientId, deviceId)
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "retpath: $retpath")
                }

                val authPollResult = clientChooser.getClient(environment).sendMagicLink(
                    checkNotNull(currentTrack.trackId),
                    retpath
                )

                // Only a positive status is written into the track. For example, status 1 is
                // stored with its message, while status 0 or below passes the track on unchanged.
                val track = when {
                    authPollResult.status > 0 -> {
                        currentTrack.withAuthResult(
                            authPollResult.status,
                            authPollResult.statusMessage
                        )
                    }
                    else -> currentTrack
                }
                onSuccess(track, authPollResult.isAuthorized)
            } catch (e: Throwable) {
                onError(currentTrack, e)
            }
            loading.postValue(false)
        })
    }
}
