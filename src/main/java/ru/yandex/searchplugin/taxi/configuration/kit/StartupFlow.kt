/*
 * A UI-thread contract for starting and refreshing the startup sequence, which reports each
 * outcome to the bound Actions and exposes identity and parameters through the interfaces it
 * inherits.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread

@UiThread
interface StartupFlow : IdentityProvider, ParametersProvider {
    /**
     * By default, start shows the loading screen and bypasses the cache.
     */
    fun start(showLoading: Boolean = true, useCache: Boolean = false)

    fun refresh()

    fun bindActions(actions: Actions)

    fun unbindActions(actions: Actions)

    @UiThread
    interface Actions {
        fun confirmPhoneNumber()
        fun refreshOAuthToken()

        fun presentError(response: StartupErrorResponse?, error: Throwable?)
        fun presentAuthError()
        fun presentFeatureScreen(identity: Identity, parameters: StartupResponseJson.ParametersResponseJson)
        fun presentWelcomeScreen()
        fun presentLoadingScreen()
    }
}
