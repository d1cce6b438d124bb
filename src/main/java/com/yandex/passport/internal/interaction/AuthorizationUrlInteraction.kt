/*
 * Fetches an authorization URL for an account in the background and passes it to the callback.
 * Errors are posted to errorEvent, and loading is toggled around the request.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.legacy.async.Task2
import java.util.Locale

internal class AuthorizationUrlInteraction(
    private val clientChooser: EnvironmentClients,
    private val personProfileHelper: PersonProfileHelper,
    private val errors: ErrorMapper,
    private val callback: (Uri) -> Unit,
) : BaseInteraction() {

    fun requestAuthorizationUrl(
        uid: Uid,
        locale: Locale,
        returnUrl: Uri,
    ) {
        // Properties are built on the caller's thread, so a failure here throws straight to the
        // caller before loading is ever set.
        val properties = AuthorizationUrlProperties.AuthorizationUrlPropertiesBuilder()
            .withUid(uid)
            .withReturnUrl(returnUrl.toString())
            .withTld(clientChooser.getConfig(uid.environment).getTld(locale))
            .build()

        loading.postValue(true)
        addCancellable(Task2.runInBackground {
            fetchAuthorizationUrl(properties)
        })
    }

    private fun fetchAuthorizationUrl(
        authProperties: AuthorizationUrlProperties
    ) {
        try {
            val authorizationUrl = personProfileHelper.resolveAuthorizationUrl(authProperties)
            // Runs on the background thread; an Exception thrown by the callback is also caught
            // and posted as an error.
            callback(authorizationUrl)
        } catch (e: Exception) {
            reportError(e)
        } finally {
            // Placed in finally so that loading ends after both outcomes.
            loading.postValue(false)
        }
    }

    private fun reportError(error: Exception) {
        errorEvent.postValue(errors.exceptionToErrorCode(error))
    }
}
